/*
 * Holds a two-level tree of id and label nodes. Each top node has a list of children, and a child
 * has only an id and a label.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class GridListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when a node has no children.
         */
        private List<ChildrenBean> children;
        private int id;
        private String label;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Has no children field, so the tree can hold no level below this one.
         */
        public static class ChildrenBean {
            private int id;
            private String label;

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
