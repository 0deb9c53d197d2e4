/*
 * Holds a paged list of lost-and-found entries as a total plus rows. Each row gives address, audit
 * status, time, id, images, name, status and item status, read through getters only.
 */
package com.mf.yunniu.resident.bean.service.property;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class LostFoundListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * total is kept apart from rows, so it need not equal the row count; if never filled it
         * reads 0.
         */
        private int total;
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
             * auditStatus and status are two distinct String fields, and nothing here ties one to
             * the other.
             */
            private String auditStatus;
            private String time;
            /**
             * id is the only int in a row, matching the int id that AddLostBean takes, while every
             * other row field is a String.
             */
            private int id;
            private String imgs;
            private String name;
            private String status;
            private String stuffStatus;

            public String getAddress() {
                return address;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public String getTime() {
                return time;
            }

            public int getId() {
                return id;
            }

            public String getImgs() {
                return imgs;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getStuffStatus() {
                return stuffStatus;
            }
        }
    }
}
