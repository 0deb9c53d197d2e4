/*
 * Holds one page of building rows. Each row has a building id, floor and unit counts, a name and a
 * numeric type. total is read from the reply separately from rows, so it need not equal
 * rows.size().
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class BulidingBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * Null, not empty, when the reply has no rows.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int buildingId;
            private int floorCount;
            private String name;
            private int type;
            /**
             * An int, so a missing count reads as 0.
             */
            private int unitCount;

            public int getBuildingId() {
                return buildingId;
            }

            public int getFloorCount() {
                return floorCount;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getUnitCount() {
                return unitCount;
            }
        }
    }
}
