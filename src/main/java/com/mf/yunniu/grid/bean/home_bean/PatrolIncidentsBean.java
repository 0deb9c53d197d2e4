/*
 * Holds the data part of one response as a plain holder: the outer class extends BaseResponse and
 * adds a single data object, whose fields give today's clock-in and report flags, a month's
 * required report count and a list of matters with counts. Nothing here computes or checks values;
 * each getter returns exactly what was set, so unset fields stay at Java defaults (false, 0 or
 * null).
 */
package com.mf.yunniu.grid.bean.home_bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PatrolIncidentsBean extends BaseResponse {
    /**
     * Null until setData is called, so callers must check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both flags default to false, so an unset flag reads the same as a day with nothing
         * required.
         */
        private boolean todayNeedClock;
        private boolean todayNeedReported;
        private String day;
        /**
         * Hour and minute are kept as two separate ints; no range check is applied, so any int set
         * here is returned unchanged.
         */
        private int todayNeedClockHour;
        private int todayNeedClockMinute;
        private int monthNeedReportedMatterCount;
        private String yearMonth;
        /**
         * May be null when never set; the getter returns this same list reference, so changes made
         * through it affect this bean.
         */
        private List<ReportMatter> ruleNeedReportMatterList;

        public boolean isTodayNeedClock() {
            return todayNeedClock;
        }

        public void setTodayNeedClock(boolean todayNeedClock) {
            this.todayNeedClock = todayNeedClock;
        }

        public boolean isTodayNeedReported() {
            return todayNeedReported;
        }

        public void setTodayNeedReported(boolean todayNeedReported) {
            this.todayNeedReported = todayNeedReported;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getTodayNeedClockHour() {
            return todayNeedClockHour;
        }

        public void setTodayNeedClockHour(int todayNeedClockHour) {
            this.todayNeedClockHour = todayNeedClockHour;
        }

        public int getTodayNeedClockMinute() {
            return todayNeedClockMinute;
        }

        public void setTodayNeedClockMinute(int todayNeedClockMinute) {
            this.todayNeedClockMinute = todayNeedClockMinute;
        }

        public int getMonthNeedReportedMatterCount() {
            return monthNeedReportedMatterCount;
        }

        public void setMonthNeedReportedMatterCount(int monthNeedReportedMatterCount) {
            this.monthNeedReportedMatterCount = monthNeedReportedMatterCount;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public List<ReportMatter> getRuleNeedReportMatterList() {
            return ruleNeedReportMatterList;
        }

        public void setRuleNeedReportMatterList(List<ReportMatter> ruleNeedReportMatterList) {
            this.ruleNeedReportMatterList = ruleNeedReportMatterList;
        }

        /**
         * One entry of that list: an id, a display name and a count, with no link back to the
         * parent bean.
         */
        public static class ReportMatter {
            private int matterId;
            private String matterName;
            private int count;

            public int getMatterId() {
                return matterId;
            }

            public void setMatterId(int matterId) {
                this.matterId = matterId;
            }

            public String getMatterName() {
                return matterName;
            }

            public void setMatterName(String matterName) {
                this.matterName = matterName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
