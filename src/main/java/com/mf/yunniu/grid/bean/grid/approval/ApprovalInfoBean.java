/*
 * Write-only request body holding an audit reason and an int status, which stays 0 unless
 * setAuditStatus is called.
 */
package com.mf.yunniu.grid.bean.grid.approval;

public class ApprovalInfoBean {
    private String auditReason;
    private int auditStatus;

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
