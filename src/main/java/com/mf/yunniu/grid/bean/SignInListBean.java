/*
 * Wraps a paged response of clock records. data holds a total and rows, and each row describes one
 * entry with start and end positions and times, a name, an id, a remark, a status and a time
 * string.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SignInListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is a separate value from rows and reads 0 when absent.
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
            private String clockEndPosition;
            private String clockEndTime;
            private String clockName;
            private String clockPosition;
            private String clockTime;
            /**
             * id is a primitive int, so a missing id reads as 0 rather than null.
             */
            private int id;
            private String remark;
            /**
             * status is a string, not a number, so checks against it must match its exact text.
             */
            private String status;
            private String time;

            /**
             * Every field of a row has only a getter, so a received row is read-only to this code.
             */
            public String getClockEndPosition() {
                return clockEndPosition;
            }

            public String getClockEndTime() {
                return clockEndTime;
            }

            public String getClockName() {
                return clockName;
            }

            public String getClockPosition() {
                return clockPosition;
            }

            public String getClockTime() {
                return clockTime;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
