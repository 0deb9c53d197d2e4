/*
 * Holds one page of monthly points rows. Each row has the points gained, the event report time, a
 * sort date and a numeric type. total is read apart from rows.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class MonthIntegralRecordBean extends BaseResponse {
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
            /**
             * Kept as a string, so any sum or comparison must parse it first.
             */
            private String acquireIntegral;
            private String incidentReportedTime;
            private String sortDate;
            /**
             * An int, so a missing type reads as 0.
             */
            private int type;

            public String getAcquireIntegral() {
                return acquireIntegral;
            }

            public String getIncidentReportedTime() {
                return incidentReportedTime;
            }

            public String getSortDate() {
                return sortDate;
            }

            public int getType() {
                return type;
            }
        }
    }
}
