/*
 * Response carrying one boolean, which reads false whenever it was never set.
 */
package com.mf.yunniu.grid.bean.grid.building;

import com.mf.yunniu.common.network.BaseResponse;

public class IsBusinessBean extends BaseResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
