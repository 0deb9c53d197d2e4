/*
 * Holds one merchant detail with address, business hours, images, latitude, longitude, detail
 * text, name and phone. Every field is a String read through a getter.
 */
package com.mf.yunniu.resident.bean.service.surrounding;

import com.mf.yunniu.common.network.BaseResponse;

public class PerpheryDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String address;
        private String businessHours;
        /**
         * imgs is one String, matching the imgs field in PeripheryAddBean.
         */
        private String imgs;
        /**
         * Coordinates arrive as Strings, the same type PeripheryAddBean sends, so turning them
         * into numbers is left to the caller.
         */
        private String latitude;
        private String longitude;
        private String merchantDetail;
        private String name;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public String getImgs() {
            return imgs;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMerchantDetail() {
            return merchantDetail;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
