/*
 * Carries a list response: data holds a total count and rows, and each RowsBean describes one
 * agency entry together with its worker's name, post, head and job content. Nothing here sets a
 * field, so every getter returns null or 0 until the fields are filled reflectively.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class TelephoneListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is stored apart from rows; nothing in this class keeps it equal to rows.size().
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        /**
         * Returns the list field itself, not a copy, so edits made through it change this bean; it
         * is null when rows was never filled.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String address;
            private String agencyImg;
            private String agencyName;
            /**
             * id is a primitive int, so a missing value reads as 0 rather than null.
             */
            private int id;
            private String phone;
            private String workTime;
            private String workerHead;
            private String workerJobContent;
            private String workerName;
            private String workerPost;

            public String getAddress() {
                return address;
            }

            public String getAgencyImg() {
                return agencyImg;
            }

            public String getAgencyName() {
                return agencyName;
            }

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getWorkTime() {
                return workTime;
            }

            public String getWorkerHead() {
                return workerHead;
            }

            public String getWorkerJobContent() {
                return workerJobContent;
            }

            public String getWorkerName() {
                return workerName;
            }

            public String getWorkerPost() {
                return workerPost;
            }
        }
    }
}
