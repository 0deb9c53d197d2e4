/*
 * Holds a list response of notices: data gives a total count and rows, and each row carries only
 * an id, a title and a creation time.
 */
package com.mf.yunniu.resident.bean.party;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class NoticeListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is separate from rows; nothing here keeps the two consistent, and a missing total
         * reads 0.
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
            private String createTime;
            private int id;
            private String title;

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
