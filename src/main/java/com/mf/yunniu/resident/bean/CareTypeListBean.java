/*
 * Models the care-type reply, where data is itself a list of types with an id and a name, rather
 * than a wrapper around rows.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CareTypeListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * show is the only field with a setter, so callers can change it after loading while every
         * other field stays as it came in.
         */
        private boolean show;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
