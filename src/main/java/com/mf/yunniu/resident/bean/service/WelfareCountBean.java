/*
 * Holds three counts as a response payload. waiting is an int that reads 0 when absent, while
 * claimed and completed are Strings that stay null when absent and must be parsed before any
 * arithmetic.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

public class WelfareCountBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int waiting;
        private String claimed;
        private String completed;

        public int getWaiting() {
            return waiting;
        }

        public String getClaimed() {
            return claimed;
        }

        public String getCompleted() {
            return completed;
        }
    }
}
