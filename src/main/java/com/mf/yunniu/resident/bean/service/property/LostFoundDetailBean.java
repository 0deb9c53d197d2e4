/*
 * Holds the detail of one lost-and-found entry: item status, address, creation time, description,
 * images, name, phone and time. Every field is a String.
 */
package com.mf.yunniu.resident.bean.service.property;

import com.mf.yunniu.common.network.BaseResponse;

public class LostFoundDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * stuffStatus is a String here, while AddLostBean sends it as an int, so comparing the two
         * needs a conversion, such as 1 against "1".
         */
        private String stuffStatus;
        private String address;
        private String createTime;
        private String describe;
        /**
         * imgs is one String, the same type AddLostBean uses for it.
         */
        private String imgs;
        private String name;
        private String phone;
        private String time;

        public String getStuffStatus() {
            return stuffStatus;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImgs() {
            return imgs;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }
    }
}
