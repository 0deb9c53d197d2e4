/*
 * Models a chat history reply whose data is a list of messages, each with text content, who
 * created it and when, an id, and int codes for content type, sender and voice length.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ChatMessage extends BaseResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String content;
        /**
         * contentType, sender and voiceTime are primitive ints, so each reads as 0 when unset;
         * their code values are not interpreted anywhere in this class.
         */
        private int contentType;
        private String createBy;
        private String createTime;
        private int id;
        private int sender;
        private int voiceTime;

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getSender() {
            return sender;
        }

        public int getVoiceTime() {
            return voiceTime;
        }
    }
}
