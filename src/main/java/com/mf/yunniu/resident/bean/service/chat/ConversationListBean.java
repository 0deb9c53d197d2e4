/*
 * Holds a response whose data is a plain list of message entries, each with a user id, creator,
 * content and creation time. The list itself is returned without copying, so edits made through
 * getData change this bean.
 */
package com.mf.yunniu.resident.bean.service.chat;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ConversationListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String createBy;
        private String content;
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
