/*
 * Carries one recruitment entry's name and detail under data, both as Strings that stay null until
 * filled from outside.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class RecruitmentDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String detail;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }
    }
}
