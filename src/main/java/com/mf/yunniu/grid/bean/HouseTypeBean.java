/*
 * Holds a reply with a list of dictionary entries for house types. Each entry has an int dictCode,
 * a label and a string value.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class HouseTypeBean extends BaseResponse {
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
        private int dictCode;
        private String dictLabel;
        private String dictValue;

        public int getDictCode() {
            return dictCode;
        }

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
