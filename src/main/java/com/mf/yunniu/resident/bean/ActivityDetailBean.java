/*
 * Carries the reply for one activity's detail page, with the BaseResponse fields plus a data
 * object holding the name, four counters, status and detail text. No constructor or setter assigns
 * any field here, so each stays null until it is filled from outside, for example by reflection.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class ActivityDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * The four counters are Strings, not numbers, so a caller must parse them before any
         * arithmetic and must allow for null.
         */
        private String viewUserNum;
        private String totalClickNum;
        private String totalSignNum;
        private String totalRegisterNum;
        private String status;
        private String detail;

        public String getName() {
            return name;
        }

        public String getViewUserNum() {
            return viewUserNum;
        }

        public String getTotalClickNum() {
            return totalClickNum;
        }

        public String getTotalSignNum() {
            return totalSignNum;
        }

        public String getTotalRegisterNum() {
            return totalRegisterNum;
        }

        public String getStatus() {
            return status;
        }

        public String getDetail() {
            return detail;
        }
    }
}
