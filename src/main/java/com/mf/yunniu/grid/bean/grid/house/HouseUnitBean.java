/*
 * Response whose data is a plain list of Strings, null if absent and read-only.
 */
package com.mf.yunniu.grid.bean.grid.house;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class HouseUnitBean extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
