/*
 * Maps the index statistics response: data holds one incident summary and one clock summary, each
 * a plain bean with getters and setters. The incident counts are ints and the clock hours are
 * doubles, so fractional hours such as 1.5 survive while the counts stay whole numbers.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class IndexStatBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either summary is null when never set, so callers check it before reading counts.
         */
        private IncidentStatBean incidentStat;
        private ClockStatBean clockStat;

        public IncidentStatBean getIncidentStat() {
            return incidentStat;
        }

        public void setIncidentStat(IncidentStatBean incidentStat) {
            this.incidentStat = incidentStat;
        }

        public ClockStatBean getClockStat() {
            return clockStat;
        }

        public void setClockStat(ClockStatBean clockStat) {
            this.clockStat = clockStat;
        }

        public static class IncidentStatBean {

            /**
             * Three independent int counts; nothing here checks that monthHandleCount is at most
             * monthReportedCount.
             */
            private int monthReportedCount;
            private int troubleReportedCount;
            private int monthHandleCount;

            public int getMonthReportedCount() {
                return monthReportedCount;
            }

            public void setMonthReportedCount(int monthReportedCount) {
                this.monthReportedCount = monthReportedCount;
            }

            public int getTroubleReportedCount() {
                return troubleReportedCount;
            }

            public void setTroubleReportedCount(int troubleReportedCount) {
                this.troubleReportedCount = troubleReportedCount;
            }

            public int getMonthHandleCount() {
                return monthHandleCount;
            }

            public void setMonthHandleCount(int monthHandleCount) {
                this.monthHandleCount = monthHandleCount;
            }
        }

        public static class ClockStatBean {

            /**
             * todayClockHour and monthClockHour are doubles, so 2.5 hours keeps its half hour,
             * while monthDayCount is a whole day count.
             */
            private double todayClockHour;
            private int monthDayCount;
            private double monthClockHour;

            /**
             * Returns 0.0 when never set.
             */
            public double getTodayClockHour() {
                return todayClockHour;
            }

            public void setTodayClockHour(double todayClockHour) {
                this.todayClockHour = todayClockHour;
            }

            public int getMonthDayCount() {
                return monthDayCount;
            }

            public void setMonthDayCount(int monthDayCount) {
                this.monthDayCount = monthDayCount;
            }

            public double getMonthClockHour() {
                return monthClockHour;
            }

            public void setMonthClockHour(double monthClockHour) {
                this.monthClockHour = monthClockHour;
            }
        }
    }
}
