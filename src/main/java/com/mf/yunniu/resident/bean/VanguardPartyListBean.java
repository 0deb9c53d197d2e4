/*
 * Holds a list response: data pairs rows of person entries (head, name, phone number, brief) with
 * a total count, and no code here writes any field, so values stay null or 0 until set
 * reflectively.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class VanguardPartyListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * total is kept separately from rows; nothing here ties it to rows.size().
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String head;
            private String name;
            private String phoneNumber;
            private String vanguardPartyBrief;

            public String getHead() {
                return head;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getVanguardPartyBrief() {
                return vanguardPartyBrief;
            }
        }
    }
}
