/*
 * Holds a survey result whose data carries a single answer String.
 */
package com.mf.yunniu.resident.bean.service.survey;

import com.mf.yunniu.common.network.BaseResponse;

public class SurveyResultBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * answer is one String, the same type SubmitSurveyBean uses to send an answer.
         */
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
