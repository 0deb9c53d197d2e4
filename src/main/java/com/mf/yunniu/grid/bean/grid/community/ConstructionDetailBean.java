/*
 * Response whose data pairs one construction record, typed as
 * ConstructionListBean.DataBean.RowsBean, with a list of LogBean entries, each a title and a
 * jsonInfo string.
 */
package com.mf.yunniu.grid.bean.grid.community;

import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import java.util.List;

public class ConstructionDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ConstructionListBean.DataBean.RowsBean construction;
        private List<LogBean> log;

        public ConstructionListBean.DataBean.RowsBean getConstruction() {
            return construction;
        }

        public List<LogBean> getLog() {
            return log;
        }

        public static class LogBean {
            /**
             * Kept as a raw String that this class never parses, so any structure inside is left
             * to the reader.
             */
            private String jsonInfo;
            private String title;

            public String getJsonInfo() {
                return jsonInfo;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
