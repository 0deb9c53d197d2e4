/*
 * Models a guideline list reply in which data holds the rows plus a separate total. Each row has
 * an int id, a title and an update time.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class GuidelineBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * total is a primitive int and reads 0 when unset, while rows reads null, so an empty
         * reply can show 0 alongside a null list.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private int id;
            private String title;
            private String updateTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
