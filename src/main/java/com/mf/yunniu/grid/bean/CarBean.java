/*
 * Holds one page of car rows: plate, owner, phone, car id and department id. total is read apart
 * from rows and need not match its size.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested class also implements Serializable, because Java serialization of this object fails
 * with NotSerializableException if any reachable non-transient field holds a type that does not.
 */
public class CarBean extends BaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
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

        public static class RowsBean implements Serializable {
            private int carId;
            /**
             * An int, so a missing department reads as 0.
             */
            private int deptId;
            private String numberPlate;
            private String owner;
            private String phone;

            public int getCarId() {
                return carId;
            }

            public int getDeptId() {
                return deptId;
            }

            public String getNumberPlate() {
                return numberPlate;
            }

            public String getOwner() {
                return owner;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
