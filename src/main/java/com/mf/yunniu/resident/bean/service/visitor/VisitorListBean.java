/*
 * Maps a visitor list reply: data holds rows, one per visitor entry, and a total. Every field has
 * only a getter, so values come solely from the reply; a missing object reads null and a missing
 * number 0.
 */
package com.mf.yunniu.resident.bean.service.visitor;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class VisitorListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * Taken as sent; nothing here ties it to rows.size().
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String communityName;
            private String endTime;
            private int guestId;
            private String name;
            /**
             * startTime and endTime stay raw text; no date format is applied here.
             */
            private String startTime;

            public String getCommunityName() {
                return communityName;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getGuestId() {
                return guestId;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
