/*
 * Holds one visitor detail wrapped two levels deep, as data then guest. The guest gives community
 * name, creation time, start and end time, id number, name, number plate, phone, reason, and
 * resident name and phone, all as Strings.
 */
package com.mf.yunniu.resident.bean.service.visitor;

import com.mf.yunniu.common.network.BaseResponse;

public class VisitorDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The guest sits one level below data, so a caller reaches it through
         * getData().getGuest(), and either step can be null if never filled.
         */
        private GuestBean guest;

        public GuestBean getGuest() {
            return guest;
        }

        public static class GuestBean {
            private String communityName;
            private String createTime;
            /**
             * Start, end and creation times are Strings, the same type VisitorBean.DataBean uses
             * for start and end time.
             */
            private String endTime;
            private String idNumber;
            private String name;
            private String numberPlate;
            private String phone;
            private String reason;
            private String residentName;
            private String residentPhone;
            private String startTime;

            public String getCommunityName() {
                return communityName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getName() {
                return name;
            }

            public String getNumberPlate() {
                return numberPlate;
            }

            public String getPhone() {
                return phone;
            }

            public String getReason() {
                return reason;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getResidentPhone() {
                return residentPhone;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
