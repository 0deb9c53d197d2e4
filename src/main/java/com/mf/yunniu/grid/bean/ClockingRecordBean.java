/*
 * Holds one page of clock-in records grouped by day. Each row is a date string with the clock
 * entries of that day. Each entry has a start time and position, an end time and position, a name,
 * a remark and a time. All entry fields are strings as received; nothing here parses or checks
 * them.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ClockingRecordBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * Null, not empty, when the reply has no rows; total is read separately and need not equal
         * rows.size().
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
             * One day may hold several clock entries, or none when the list is null.
             */
            private List<ClockListBean> clockList;
            private String date;

            public List<ClockListBean> getClockList() {
                return clockList;
            }

            public String getDate() {
                return date;
            }

            public static class ClockListBean {
                /**
                 * The end fields stand apart from the start ones, so an entry with no end yet has
                 * null end time and position.
                 */
                private String clockEndPosition;
                private String clockEndTime;
                private String clockName;
                private String clockPosition;
                private String clockTime;
                private String remark;
                private String time;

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

                public String getRemark() {
                    return remark;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
