/*
 * Extends BaseResponse with a single int data value, which stays 0 until set.
 */
package com.mf.yunniu.resident.bean.service.chat;

import com.mf.yunniu.common.network.BaseResponse;

public class MessageCountBean extends BaseResponse {

    int data;


    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
