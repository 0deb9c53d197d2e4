/*
 * Holds a paged list of service-provider rows as a total plus rows. Each row gives age, audit
 * status, brief, head image, id, phone, price, price type, service type names, sex, status and
 * user name, read through getters only.
 */
package com.mf.yunniu.resident.bean.service.skillful;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SkillfulListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int total;
        private List<RowsDTO> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {
            /**
             * age is a String, and rows carry no birthday, unlike SkillfulDetailBean and
             * AddSkillFulBean.
             */
            private String age;
            private String auditStatus;
            private String brief;
            private String head;
            /**
             * id is an int here but a String in SkillfulDetailBean and AddSkillFulBean, so passing
             * it between them needs a conversion, for example 7 becomes "7".
             */
            private int id;
            private String phone;
            private String price;
            /**
             * priceType is an int, the same type as in SkillfulDetailBean and AddSkillFulBean,
             * while price itself stays a String.
             */
            private int priceType;
            /**
             * Rows carry only the names of service types; the id list appears only in
             * SkillfulDetailBean.
             */
            private List<String> serviceTypeNameList;
            private String sex;
            private String status;
            private String userName;

            public String getAge() {
                return age;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public String getBrief() {
                return brief;
            }

            public String getHead() {
                return head;
            }

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getPrice() {
                return price;
            }

            public int getPriceType() {
                return priceType;
            }

            public List<String> getServiceTypeNameList() {
                return serviceTypeNameList;
            }

            public String getSex() {
                return sex;
            }

            public String getStatus() {
                return status;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
