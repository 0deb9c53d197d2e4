/*
 * Holds one page of a list response. data holds rows plus total, and each row keeps only id,
 * liveAddress, phone and residentName as read-only Strings.
 */
package com.mf.yunniu.grid.bean.grid.drug_addicts;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class DrugAddictsListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RowsDTO> rows;
        /**
         * A primitive int, so a missing total reads 0, the same as a truly empty result. A missing
         * rows list stays null.
         */
        private int total;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsDTO {
            private String id;
            private String liveAddress;
            private String phone;
            private String residentName;

            public String getId() {
                return id;
            }

            public String getLiveAddress() {
                return liveAddress;
            }

            public String getPhone() {
                return phone;
            }

            public String getResidentName() {
                return residentName;
            }
        }
    }
}
