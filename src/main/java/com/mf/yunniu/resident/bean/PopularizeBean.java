/*
 * Carries one popularize article's brief, title, creation time and full detail under data, all as
 * Strings that stay null until filled from outside.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class PopularizeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * brief and detail are separate fields, so showing the summary does not require cutting
         * down detail.
         */
        private String brief;
        private String title;
        private String createTime;
        private String detail;

        public String getBrief() {
            return brief;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }
    }
}
