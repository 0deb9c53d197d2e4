/*
 * Holds a paged list of merchant entries as a total plus rows. Each row gives audit status, id,
 * name, phone and status, all as Strings.
 */
package com.mf.yunniu.resident.bean.service.surrounding;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PeripheryMyListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int total;
        private List<RowsDTO> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {
            /**
             * auditStatus and status are separate Strings, and nothing here links their values.
             */
            private String auditStatus;
            /**
             * id is a String here, unlike the int id in PeripheryListBean rows and in
             * PeripheryAddBean, so moving it between them needs a conversion.
             */
            private String id;
            private String name;
            private String phone;
            private String status;

            public String getAuditStatus() {
                return auditStatus;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
