/*
 * Holds one page of records with content, creation time and id. total is read from the reply apart
 * from rows, so it need not equal rows.size().
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class HostoryTrifleBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * Null, not empty, when the reply has no rows.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String content;
            private String createTime;
            /**
             * The id is a string, unlike the int ids in the other beans.
             */
            private String littleId;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLittleId() {
                return littleId;
            }
        }
    }
}
