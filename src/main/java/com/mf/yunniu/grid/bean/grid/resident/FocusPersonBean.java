/*
 * Holds a data array of label and value pairs, each entry carrying a check flag. Callers can flip
 * that flag and rewrite the label, while the value stays as received.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class FocusPersonBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictLabel;
        private String dictValue;
        /**
         * The flag starts false for every entry, so nothing is marked until setCheck is called on
         * that entry.
         */
        private boolean check;

        public String getDictLabel() {
            return dictLabel;
        }

        public void setDictLabel(String dictLabel) {
            this.dictLabel = dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
