package com.mf.yunniu.common.base.bean;

import com.mf.yunniu.common.network.BaseResponse;

/**
 * A reply whose data is a single number.
 */
public class IntBean extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
