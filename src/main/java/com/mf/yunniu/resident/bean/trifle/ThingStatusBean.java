/*
 * Maps a reply whose data is one boolean, read through isData; unset means false.
 */
package com.mf.yunniu.resident.bean.trifle;

import com.mf.yunniu.common.network.BaseResponse;

public class ThingStatusBean extends BaseResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
