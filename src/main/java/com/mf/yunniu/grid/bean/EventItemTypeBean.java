/*
 * Holds a reply with a list of matters, each a matterId and a name.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class EventItemTypeBean extends BaseResponse {
    /**
     * Null, not empty, when the reply carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int matterId;
        private String name;

        public int getMatterId() {
            return matterId;
        }

        public String getName() {
            return name;
        }
    }
}
