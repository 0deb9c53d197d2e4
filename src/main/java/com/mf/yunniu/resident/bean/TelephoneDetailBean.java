/*
 * Holds one agency's contact details (name, explanation, work time, phone, address) as the data
 * payload of a response that extends BaseResponse. There are no setters or constructor, so each
 * field stays null unless written reflectively, for example by a JSON deserializer.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class TelephoneDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String agencyName;
        private String agencyExplain;
        private String workTime;
        private String phone;
        private String address;

        public String getAgencyName() {
            return agencyName;
        }

        public String getAgencyExplain() {
            return agencyExplain;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
