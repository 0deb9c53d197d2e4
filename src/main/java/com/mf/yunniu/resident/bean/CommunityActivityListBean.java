/*
 * Models a list reply of community activities, where data carries a total count next to the rows.
 * Each row gives an activity's begin time, cover URL, creator, creation time, id and name, all as
 * Strings except the int id.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CommunityActivityListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is stored apart from rows, so rows.size() need not equal it, and a caller should
         * read total for the full count.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * beginTime and createTime are raw Strings, so any date comparison first needs parsing
             * in the format the reply uses.
             */
            private String beginTime;
            private String coverUrl;
            private String createBy;
            private String createTime;
            private int id;
            private String name;

            public String getBeginTime() {
                return beginTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
