/*
 * Holds one notice as a response payload with brief, title, creation time and content, all kept as
 * Strings. No setters exist, so the fields stay null until filled reflectively.
 */
package com.mf.yunniu.resident.bean.party;

import com.mf.yunniu.common.network.BaseResponse;

public class NoticeDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String brief;
        private String title;
        private String createTime;
        private String content;

        public String getBrief() {
            return brief;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
