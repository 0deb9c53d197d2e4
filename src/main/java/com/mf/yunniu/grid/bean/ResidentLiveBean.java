/*
 * Wraps a response whose rows are untyped maps from String keys to Object values, so callers read
 * each column by key and cast the value themselves.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;
import java.util.Map;

public class ResidentLiveBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Map<String, Object>> rows;

        public List<Map<String, Object>> getRows() {
            return rows;
        }
    }
}
