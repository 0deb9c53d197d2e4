/*
 * Holds a list response whose data contains only rows, with no total count. Each row gives an id,
 * action name, detail and image, and the fields are null or 0 until written reflectively.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CivilSuperviseListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        /**
         * Returns the stored list itself, so changes made through it affect this bean; it is null
         * if rows was not filled.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String actionName;
            private String detail;
            private int id;
            private String image;

            public String getActionName() {
                return actionName;
            }

            public String getDetail() {
                return detail;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
