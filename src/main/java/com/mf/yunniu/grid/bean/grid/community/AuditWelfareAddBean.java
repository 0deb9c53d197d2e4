/*
 * Request body for auditing a welfare entry: the target id, an int status, a reason and the
 * completion image, cost and description. Only completeImage has a getter.
 */
package com.mf.yunniu.grid.bean.grid.community;

public class AuditWelfareAddBean {
    private String completeImage;
    /**
     * completeCost is text, and no number parsing happens here.
     */
    private String completeCost;
    private String completeDesc;
    /**
     * id and status stay 0 unless their setters run.
     */
    private int id;
    private String reason;
    private int status;

    public String getCompleteImage() {
        return completeImage;
    }

    public void setCompleteImage(String completeImage) {
        this.completeImage = completeImage;
    }

    public void setCompleteCost(String completeCost) {
        this.completeCost = completeCost;
    }

    public void setCompleteDesc(String completeDesc) {
        this.completeDesc = completeDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
