/*
 * Wraps a response holding one department tree node with children of the same type, grid id lists,
 * a detail type, an id, a name and a check flag. The node class implements Serializable, while the
 * outer response class does not.
 */
package com.mf.yunniu.grid.bean.grid;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class DeptChildrenBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Integer> allGridIds;
        private List<DataBean> children;
        private String detailType;
        private List<Integer> gridList;
        /**
         * id is a boxed Integer and may be null, unlike the int ids of other row types.
         */
        private Integer id;
        private String name;
        /**
         * check is the only field with a setter, so selection state can be toggled while the
         * received values stay as they arrived.
         */
        private boolean check;

        public DataBean() {
        }

        /**
         * Builds a node by hand with only name, id and check; its lists stay null, so code walking
         * children or grid lists must allow null.
         */
        public DataBean(String name, Integer id, boolean check) {
            this.name = name;
            this.id = id;
            this.check = check;
        }

        public List<Integer> getAllGridIds() {
            return allGridIds;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public String getDetailType() {
            return detailType;
        }

        public List<Integer> getGridList() {
            return gridList;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
