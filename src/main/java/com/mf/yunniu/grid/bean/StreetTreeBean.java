/*
 * Wraps a response holding a list of department nodes; each node lists children of the same type,
 * so the data forms a tree of any depth.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class StreetTreeBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * children may be null or empty at a leaf, so recursion over the tree must handle both.
         */
        private List<DataBean> children;
        private int deptId;
        private String deptName;

        public List<DataBean> getChildren() {
            return children;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
