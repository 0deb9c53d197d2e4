/*
 * Models a list reply whose data wraps rows, and each row carries only a title.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class AnnouncementListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here assigns rows, so it is null until filled, and a caller looping over it must
         * check for null first.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
