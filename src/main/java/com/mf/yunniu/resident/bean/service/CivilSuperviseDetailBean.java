/*
 * Holds one record with action name, detail and image as the response payload. All three are
 * Strings with no setters, so they stay null until filled reflectively.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

public class CivilSuperviseDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String actionName;
        private String detail;
        private String image;

        public String getActionName() {
            return actionName;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }
    }
}
