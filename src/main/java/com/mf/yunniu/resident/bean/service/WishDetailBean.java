/*
 * Holds one detail response: a welfare record with resident text, images, contact details, claim
 * and completion data and status, plus a list of log entries. WelfareBean declares Serializable,
 * so it can be serialized by itself without the surrounding DataBean. Fields have no setters and
 * stay null or 0 until filled reflectively.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WishDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each log entry keeps jsonInfo as a String, so any structure inside it has to be parsed
         * separately by the reader; the list is null when the response had no log.
         */
        private List<LogBean> log;
        private WelfareBean welfare;

        public List<LogBean> getLog() {
            return log;
        }

        public WelfareBean getWelfare() {
            return welfare;
        }

        public static class LogBean {
            /**
             * jsonInfo is kept as raw text, not as a nested object, so callers decode it
             * themselves.
             */
            private String jsonInfo;
            private String title;

            public String getJsonInfo() {
                return jsonInfo;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Declares Serializable on its own, so a WelfareBean can be serialized independently;
         * every field is a String or an int, and all of these serialize.
         */
        public static class WelfareBean implements Serializable {
            private String residentDescImage;
            private String gridmanPhone;
            private String claimTime;
            private String claimUserName;
            private String completeDesc;
            private String completeImage;
            private String content;
            private String contentImage;
            private String expectTime;
            private String focusPerson;
            /**
             * id and status are ints that read 0 when missing; the other fields are Strings that
             * are null when missing.
             */
            private int id;
            private String name;
            private String residentDesc;
            private String residentIdNumber;
            private String residentName;
            private String residentPhone;
            private int status;

            public String getResidentDescImage() {
                return residentDescImage;
            }

            public String getGridmanPhone() {
                return gridmanPhone;
            }

            public String getClaimTime() {
                return claimTime;
            }

            public String getClaimUserName() {
                return claimUserName;
            }

            public String getCompleteDesc() {
                return completeDesc;
            }

            public String getCompleteImage() {
                return completeImage;
            }

            public String getContent() {
                return content;
            }

            public String getContentImage() {
                return contentImage;
            }

            public String getExpectTime() {
                return expectTime;
            }

            public String getFocusPerson() {
                return focusPerson;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getResidentDesc() {
                return residentDesc;
            }

            public String getResidentIdNumber() {
                return residentIdNumber;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getResidentPhone() {
                return residentPhone;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
