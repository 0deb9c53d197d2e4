/*
 * Carries one care item's detail, with brief, detail, title and createTime under data, all as
 * Strings that stay null until filled from outside.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class CareDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * brief and detail are separate fields, so a screen can show either the short text or the
         * full text without deriving one from the other.
         */
        private String brief;
        private String detail;
        private String title;
        private String createTime;

        public String getBrief() {
            return brief;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
