/*
 * Models a paged approval list: data holds a DataDTO with the page of RowsDTO entries and an int
 * total. Each row summarises the applicant, status, times, module, function and terminal type.
 * Unlike the row types of the other list responses, RowsDTO is not Serializable.
 */
package com.mf.yunniu.grid.bean.grid.approval;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class ApprovalListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RowsDTO> rows;
        private int total;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsDTO {
            private String applyUsername;
            /**
             * auditStatus and terminalType read as 0 when the payload lacks them, just as rows
             * reads as null, not empty.
             */
            private int auditStatus;
            private String auditTime;
            private String createTime;
            /**
             * id is a String here, unlike the int id in WelfareGridBean rows, so ids must be
             * compared with equals, not ==.
             */
            private String id;
            private String moduleName;
            private String specFunction;
            private int terminalType;

            public String getApplyUsername() {
                return applyUsername;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getModuleName() {
                return moduleName;
            }

            public String getSpecFunction() {
                return specFunction;
            }

            public int getTerminalType() {
                return terminalType;
            }
        }
    }
}
