/*
 * Holds one record with brief, content, title and creation time as the response payload. Its
 * DataBean has the same fields as the other notice detail beans, but it is a separate type, so a
 * change to one does not carry over to the others.
 */
package com.mf.yunniu.resident.bean.party;

import com.mf.yunniu.common.network.BaseResponse;

public class PartyActivityNoticeDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String brief;
        private String content;
        private String title;
        private String createTime;

        public String getBrief() {
            return brief;
        }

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
