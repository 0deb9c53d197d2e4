/*
 * Holds one record as the response payload: the description, image URLs, status and time, the
 * informer's avatar, contact and name, and any reply with its time. All nine fields are Strings
 * with no setters, so each stays null until written reflectively.
 */
package com.mf.yunniu.resident.bean.service.feedback;

import com.mf.yunniu.common.network.BaseResponse;

public class FeedbackDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String detailDesc;
        /**
         * imageUrls is a single String, so separating it into individual URLs is left to the
         * caller.
         */
        private String imageUrls;
        private String informStatus;
        private String informTime;
        private String informerAvatar;
        private String informerContact;
        private String informerName;
        private String replyContent;
        private String replyTime;

        public String getDetailDesc() {
            return detailDesc;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public String getInformStatus() {
            return informStatus;
        }

        public String getInformTime() {
            return informTime;
        }

        public String getInformerAvatar() {
            return informerAvatar;
        }

        public String getInformerContact() {
            return informerContact;
        }

        public String getInformerName() {
            return informerName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
