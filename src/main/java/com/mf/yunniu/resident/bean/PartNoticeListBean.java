/*
 * Models a notice list reply in which data holds rows and a total. Each row gives a cover URL, a
 * creation time, an int id and a title.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PartNoticeListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * total is independent of rows.size(), and as an int it reads 0 when unset instead of
         * null.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String coverUrl;
            private String createTime;
            /**
             * A primitive int id reads 0 when absent, so 0 cannot be told apart from a missing id.
             */
            private int id;
            private String title;

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
