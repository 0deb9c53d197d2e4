/*
 * Carries up to three roster image strings in a DataBean under data, each with its own getter and
 * setter. The three fields are independent, so any one may be null while the others are set.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;

public class RosterImageBean extends BaseResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Package-private, so any class in com.mf.yunniu.grid.bean can read and write these fields
         * directly, bypassing the accessors.
         */
        String rosterImage1;
        String rosterImage2;
        String rosterImage3;

        public String getRosterImage1() {
            return rosterImage1;
        }

        public void setRosterImage1(String rosterImage1) {
            this.rosterImage1 = rosterImage1;
        }

        public String getRosterImage2() {
            return rosterImage2;
        }

        public void setRosterImage2(String rosterImage2) {
            this.rosterImage2 = rosterImage2;
        }

        public String getRosterImage3() {
            return rosterImage3;
        }

        public void setRosterImage3(String rosterImage3) {
            this.rosterImage3 = rosterImage3;
        }
    }
}
