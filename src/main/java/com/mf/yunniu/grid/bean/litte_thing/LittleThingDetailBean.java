/*
 * Models the detail reply for one submitted item: its content, images and creation time, the
 * submitting resident's name, avatar and phone, and a reply with its time.
 */
package com.mf.yunniu.grid.bean.litte_thing;

import com.mf.yunniu.common.network.BaseResponse;

public class LittleThingDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String content;
        /**
         * Times stay as the text received; no date parsing happens in this class.
         */
        private String createTime;
        /**
         * Held as one String; nothing here splits or parses it, so turning it into separate images
         * is up to the caller.
         */
        private String images;
        private String phone;
        private String reply;
        private String replyTime;
        private String residentAvatar;
        private String residentName;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImages() {
            return images;
        }

        public String getPhone() {
            return phone;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getResidentAvatar() {
            return residentAvatar;
        }

        public String getResidentName() {
            return residentName;
        }
    }
}
