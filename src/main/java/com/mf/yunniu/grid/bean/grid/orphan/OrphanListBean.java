/*
 * Holds a list of orphan summary rows and a total count, read through getData(). Each row carries
 * address, id, phone, raiseType and name, and nothing in the class can change them once they are
 * filled.
 */
package com.mf.yunniu.grid.bean.grid.orphan;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class OrphanListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * Nothing here computes total from rows.size(), so the two values can differ.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String address;
            /**
             * Unlike the String ids in the migrant worker and sentence release rows, this id is an
             * int, so an absent id reads as 0.
             */
            private int id;
            private String phone;
            private String raiseType;
            private String residentName;

            public String getAddress() {
                return address;
            }

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getRaiseType() {
                return raiseType;
            }

            public String getResidentName() {
                return residentName;
            }
        }
    }
}
