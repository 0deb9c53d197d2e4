/*
 * Holds mediumUrl, accountId, content and deptId, set through setters; it does not extend
 * BaseResponse.
 */
package com.mf.yunniu.resident.bean.social;

public class AddSocialBean {
    private String mediumUrl;
    private int accountId;
    private String content;
    /**
     * Integer, so it can stay null when unset, unlike accountId, which falls back to 0.
     */
    private Integer deptId;

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }
}
