/*
 * Holds a reply with a list of matter entries. Each entry has a code, an icon, a matterId and a
 * name.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class GridEventBean extends BaseResponse {
    /**
     * Null, not empty, when the reply carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a missing code reads as 0.
         */
        private int code;
        private String icon;
        private int matterId;
        private String name;

        public int getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public int getMatterId() {
            return matterId;
        }

        public String getName() {
            return name;
        }

        /**
         * icon and name are the only fields with setters, so they are the only ones app code can
         * overwrite after the reply is read.
         */
        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
