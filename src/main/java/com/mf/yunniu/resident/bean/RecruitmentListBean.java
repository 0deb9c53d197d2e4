/*
 * Models a recruitment list reply in which data holds a total plus rows. Each row gives a begin
 * time, cover URL, creator, int id, name and type, and everything except the id is a String.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class RecruitmentListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is a primitive int that reads 0 when unset and is kept apart from rows, so it need
         * not equal rows.size().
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
            private String beginTime;
            private String coverUrl;
            private String createBy;
            private int id;
            private String name;
            /**
             * type is a plain String with no fixed set of values here, so any check against it
             * must compare the text as it arrives.
             */
            private String type;

            public String getBeginTime() {
                return beginTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCreateBy() {
                return createBy;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
