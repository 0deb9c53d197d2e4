/*
 * Holds a paged list of merchant rows as a total plus rows. Each row holds only an address, an int
 * id and a name.
 */
package com.mf.yunniu.resident.bean.service.surrounding;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PeripheryListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int total;
        /**
         * getRows returns this list itself, and total is stored apart from it.
         */
        private List<RowsDTO> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {
            private String address;
            /**
             * id is an int here, matching PeripheryAddBean's int id.
             */
            private int id;
            private String name;

            public String getAddress() {
                return address;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
