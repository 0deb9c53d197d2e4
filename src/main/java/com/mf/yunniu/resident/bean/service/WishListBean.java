/*
 * Holds a list response: data gives rows and a total, and each row summarizes one entry with its
 * name, content, image, expected, claim and completion times, claimer and status. Nothing here
 * writes the fields, so they keep null or 0 until filled reflectively.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class WishListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * total is stored apart from rows; nothing here keeps it equal to rows.size().
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String claimTime;
            private String claimUserName;
            private String completeTime;
            private String content;
            private String contentImage;
            private String expectTime;
            private int id;
            private String name;
            /**
             * status is an int whose codes are not defined here; a row with no status reads 0.
             */
            private int status;

            public String getClaimTime() {
                return claimTime;
            }

            public String getClaimUserName() {
                return claimUserName;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getContent() {
                return content;
            }

            public String getContentImage() {
                return contentImage;
            }

            public String getExpectTime() {
                return expectTime;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
