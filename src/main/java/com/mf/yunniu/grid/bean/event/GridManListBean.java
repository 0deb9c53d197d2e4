/*
 * Wraps a response holding a forest of labelled nodes. Each top-level DataDTO has a label id, a
 * name and ChildrenDTO children, and each ChildrenDTO nests further ChildrenDTO children.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class GridManListBean extends BaseResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private List<ChildrenDTO> children;
        /**
         * labelId is an int, so a missing id reads as 0.
         */
        private int labelId;
        private String labelName;

        public List<ChildrenDTO> getChildren() {
            return children;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public static class ChildrenDTO {
            /**
             * Because ChildrenDTO refers to itself, depth is unbounded; a walk over it must stop
             * at null or empty children.
             */
            private List<ChildrenDTO> children;
            private int labelId;
            private String labelName;

            public List<ChildrenDTO> getChildren() {
                return children;
            }

            public int getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
