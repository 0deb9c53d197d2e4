/*
 * Models a survey list reply, with a total and rows under data. Each row has an int id, a name, a
 * maximum person count and an update time.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SurveyListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is a primitive int that reads 0 when unset and is not tied to rows.size().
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
            private int id;
            private String name;
            /**
             * personMaxCount is a String, not a number, so it must be parsed before any comparison
             * and may be null.
             */
            private String personMaxCount;
            private String updateTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPersonMaxCount() {
                return personMaxCount;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
