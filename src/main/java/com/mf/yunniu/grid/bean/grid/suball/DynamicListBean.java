/*
 * Holds a list of summary rows plus a total count, read through getData(). Each row carries an
 * address, check situation, int id, phone, name and type. No member can change these values after
 * they are filled.
 */
package com.mf.yunniu.grid.bean.grid.suball;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class DynamicListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        /**
         * total is stored separately and not derived from rows.size(), so it may count more rows
         * than this list holds.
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
            private String checkSituation;
            /**
             * id is a primitive int here and reads 0 when absent.
             */
            private int id;
            private String phone;
            private String residentName;
            /**
             * type and checkSituation are free Strings, and the class does not limit them to any
             * set of values.
             */
            private String type;

            public String getAddress() {
                return address;
            }

            public String getCheckSituation() {
                return checkSituation;
            }

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getType() {
                return type;
            }
        }
    }
}
