/*
 * Holds a response whose data is a single String.
 */
package com.mf.yunniu.resident.bean.service.visitor;

import com.mf.yunniu.common.network.BaseResponse;

public class VisitorCodeBean extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
