/*
 * Wraps a response whose data holds only a phone String, which stays null until filled
 * reflectively because no setter exists.
 */
package com.mf.yunniu.resident.bean.service.chat;

import com.mf.yunniu.common.network.BaseResponse;

public class SecretaryInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
