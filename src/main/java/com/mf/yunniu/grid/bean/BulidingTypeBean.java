/*
 * Holds a list of dictionary entries for building types. dictLabel is the text, dictValue the
 * value as a string, and dictSort an int ordering key.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class BulidingTypeBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictLabel;
        /**
         * Only carried here; the list keeps the reply's order and nothing in this class sorts by
         * it.
         */
        private int dictSort;
        private String dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public int getDictSort() {
            return dictSort;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
