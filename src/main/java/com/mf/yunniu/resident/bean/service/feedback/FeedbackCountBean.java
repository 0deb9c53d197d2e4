/*
 * Holds two counts, totalSize and handleSize, as the response payload. Both are Strings, so they
 * stay null when missing and must be parsed before any arithmetic.
 */
package com.mf.yunniu.resident.bean.service.feedback;

import com.mf.yunniu.common.network.BaseResponse;

public class FeedbackCountBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String totalSize;
        private String handleSize;

        public String getTotalSize() {
            return totalSize;
        }

        public String getHandleSize() {
            return handleSize;
        }
    }
}
