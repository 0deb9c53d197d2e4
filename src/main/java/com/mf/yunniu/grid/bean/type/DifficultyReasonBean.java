/*
 * Holds a dictionary reply as a list of label and value pairs; the list and each String stay null
 * when the reply omits them.
 */
package com.mf.yunniu.grid.bean.type;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class DifficultyReasonBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictLabel;
        private String dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
