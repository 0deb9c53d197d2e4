/*
 * Keeps the reply's data as an untyped map; callers look up each key and cast its value
 * themselves.
 */
package com.mf.yunniu.grid.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.Map;

public class TableValueBean extends BaseResponse {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
