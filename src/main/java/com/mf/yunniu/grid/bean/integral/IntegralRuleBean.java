/*
 * Models the reply describing the points rules: the points an incident or a patrol earns, daily
 * and per-patrol time thresholds, monthly day counts and a list of matters with counts. All values
 * are reached through getters only, with no setters or logic.
 */
package com.mf.yunniu.grid.bean.integral;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class IntegralRuleBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int incidentMonthlySatisfyDays;
        private int integralIncident;
        private int integralPatrol;
        private List<NeedReportMatterOptionsBean> needReportMatterOptions;
        /**
         * Each time threshold is split into an hour String and a minute String, so a caller
         * combining them must parse both and handle null.
         */
        private String patrolDailySatisfyHour;
        private String patrolDailySatisfyMinute;
        /**
         * A plain int whose meaning is not set out in this class; when absent it reads as 0.
         */
        private int patrolDateRuleFlag;
        private String patrolEverySatisfyHour;
        private String patrolEverySatisfyMinute;
        private int patrolMonthlySatisfyDays;

        public int getIncidentMonthlySatisfyDays() {
            return incidentMonthlySatisfyDays;
        }

        public int getIntegralIncident() {
            return integralIncident;
        }

        public int getIntegralPatrol() {
            return integralPatrol;
        }

        public List<NeedReportMatterOptionsBean> getNeedReportMatterOptions() {
            return needReportMatterOptions;
        }

        public String getPatrolDailySatisfyHour() {
            return patrolDailySatisfyHour;
        }

        public String getPatrolDailySatisfyMinute() {
            return patrolDailySatisfyMinute;
        }

        public int getPatrolDateRuleFlag() {
            return patrolDateRuleFlag;
        }

        public String getPatrolEverySatisfyHour() {
            return patrolEverySatisfyHour;
        }

        public String getPatrolEverySatisfyMinute() {
            return patrolEverySatisfyMinute;
        }

        public int getPatrolMonthlySatisfyDays() {
            return patrolMonthlySatisfyDays;
        }

        public static class NeedReportMatterOptionsBean {
            /**
             * Kept as a String, so it must be parsed before any arithmetic.
             */
            private String count;
            private String matterName;

            public String getCount() {
                return count;
            }

            public String getMatterName() {
                return matterName;
            }
        }
    }
}
