/*
 * Response whose data is a flat list of label/value pairs, each with a select flag that the caller
 * can change.
 */
package com.mf.yunniu.grid.bean.grid.disability;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class SubsidyTypeBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictLabel;
        private String dictValue;
        /**
         * select is the only field with a setter, so callers can toggle it after loading. It is
         * false unless the response or a caller sets it.
         */
        private boolean select;

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
