/*
 * Holds one record with views, content, name and release date-time as the response payload. views
 * is a String rather than a number, so arithmetic on it needs parsing, and every field stays null
 * until filled reflectively.
 */
package com.mf.yunniu.resident.bean.service.disclosure;

import com.mf.yunniu.common.network.BaseResponse;

public class DisclosureDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String views;
        private String content;
        private String name;
        private String release_datetime;

        public String getViews() {
            return views;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getRelease_datetime() {
            return release_datetime;
        }
    }
}
