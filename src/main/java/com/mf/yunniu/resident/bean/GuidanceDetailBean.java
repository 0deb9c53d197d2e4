/*
 * Carries one guidance entry's content, title and createTime under data, and each is a String that
 * stays null until filled from outside.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class GuidanceDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String title;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
