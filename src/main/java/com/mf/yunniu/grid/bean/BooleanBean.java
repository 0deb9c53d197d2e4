/*
 * Response whose data is a single boolean that is false when unset, with the BaseResponse fields
 * inherited.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class BooleanBean extends BaseResponse {

    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
