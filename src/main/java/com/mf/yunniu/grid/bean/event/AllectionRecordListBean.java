/*
 * Wraps a paged response whose rows group tasks by date. Each row has a date string and a task
 * list that reuses the row type of MyToDOBean, so a task here has the same fields as one there.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.MyToDOBean;

import java.util.List;

public class AllectionRecordListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String date;
            /**
             * Any change to MyToDOBean.DataBean.RowsBean also changes what this list holds;
             * taskList may be null for a date.
             */
            private List<MyToDOBean.DataBean.RowsBean> taskList;

            public String getDate() {
                return date;
            }

            public List<MyToDOBean.DataBean.RowsBean> getTaskList() {
                return taskList;
            }
        }
    }
}
