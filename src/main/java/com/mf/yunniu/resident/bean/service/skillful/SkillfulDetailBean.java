/*
 * Holds the detail of one service-provider record. The record gives audit status, birthday, brief,
 * head image, id, phone, price, price type, service type ids and names, sex, status and user name.
 * Only the inner DataDTO is Serializable.
 */
package com.mf.yunniu.resident.bean.service.skillful;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SkillfulDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * DataDTO implements Serializable, so it can be serialized on its own as long as the runtime
     * lists it holds are serializable too.
     */
    public static class DataDTO implements Serializable {
        private String auditStatus;
        private String birthday;
        private String brief;
        private String head;
        private String id;
        private String phone;
        private String price;
        private int priceType;
        /**
         * Ids and names of service types are two parallel lists, and nothing here keeps their
         * lengths or order in step.
         */
        private List<Integer> serviceTypeIdList;
        private List<String> serviceTypeNameList;
        /**
         * sex is a String here, while AddSkillFulBean takes it as an int, so copying one into the
         * other needs a conversion.
         */
        private String sex;
        private String status;
        private String userName;

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBrief() {
            return brief;
        }

        public String getHead() {
            return head;
        }

        public String getId() {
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

        public List<Integer> getServiceTypeIdList() {
            return serviceTypeIdList;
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
