/*
 * Response wrapping one visit's detail: address, content, files, focus person, start and end
 * times, name and phone as Strings, plus an int type, all read-only.
 */
package com.mf.yunniu.grid.bean.grid.community;

import com.mf.yunniu.common.network.BaseResponse;

public class VisitDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String address;
        private String content;
        /**
         * files is a single String, returned exactly as received.
         */
        private String files;
        private String focusPerson;
        private String interviewEndTime;
        private String interviewTime;
        private String name;
        private String phone;
        /**
         * type is an int that reads 0 when absent, while focusPerson is a String here even though
         * AddVisitBean holds it as an int.
         */
        private int type;

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public String getFiles() {
            return files;
        }

        public String getFocusPerson() {
            return focusPerson;
        }

        public String getInterviewEndTime() {
            return interviewEndTime;
        }

        public String getInterviewTime() {
            return interviewTime;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getType() {
            return type;
        }
    }
}
