/*
 * Holds one page of a list response, with the same shape as the other list beans: data holds rows
 * plus total. Each row carries a fuller disability record, including resident, identity and
 * subsidy fields, and is Serializable so that one row can travel on its own. All fields are
 * read-only from outside.
 */
package com.mf.yunniu.grid.bean.grid.disability;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class DisabilityListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * A primitive int, so a missing total reads as 0, the same as a genuinely empty result.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Serializable while DataBean is not, so a single row can go through Java serialization
         * without the page around it. No serialVersionUID is declared, so the runtime derives one
         * from the class shape, and adding or changing fields changes it.
         */
        public static class RowsBean implements Serializable {
            private String address;
            private String disabilityLevel;
            private String disabilityNumber;
            /**
             * disabilityType is an int in this row, so a missing value reads as 0, and only
             * numeric content can be held here.
             */
            private int disabilityType;
            /**
             * id identifies this row, and residentId refers to a resident record. Both are
             * primitive ints and default to 0 when absent.
             */
            private int id;
            private String idNumber;
            private String phone;
            private int residentId;
            private String residentName;
            private String subsidyType;

            public String getAddress() {
                return address;
            }

            public String getDisabilityLevel() {
                return disabilityLevel;
            }

            public String getDisabilityNumber() {
                return disabilityNumber;
            }

            public int getDisabilityType() {
                return disabilityType;
            }

            public int getId() {
                return id;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getPhone() {
                return phone;
            }

            public int getResidentId() {
                return residentId;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getSubsidyType() {
                return subsidyType;
            }
        }
    }
}
