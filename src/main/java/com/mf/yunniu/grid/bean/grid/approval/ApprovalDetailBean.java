/*
 * Wraps one approval record's detail in data. The DataDTO holds the auditor, reason, times,
 * creator, module and function strings, plus an int audit status and terminal type, all read-only
 * through getters.
 */
package com.mf.yunniu.grid.bean.grid.approval;

import com.mf.yunniu.common.network.BaseResponse;

public class ApprovalDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String auditName;
        private String auditReason;
        /**
         * auditStatus and terminalType are ints, so a missing value reads as 0, and this class
         * gives the numbers no meaning; auditTime and createTime stay text and are never parsed
         * here.
         */
        private int auditStatus;
        private String auditTime;
        private String createBy;
        private String createTime;
        private String moduleName;
        private String specDesc;
        private String specFunction;
        private int terminalType;

        public String getAuditName() {
            return auditName;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public String getSpecFunction() {
            return specFunction;
        }

        public int getTerminalType() {
            return terminalType;
        }
    }
}
