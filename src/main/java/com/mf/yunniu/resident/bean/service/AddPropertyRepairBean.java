/*
 * Collects a request body with community, department, content, name and phone through setters
 * only; without getters, the fields are read only reflectively. communityId and deptId are ints,
 * so an unset value holds 0 rather than null.
 */
package com.mf.yunniu.resident.bean.service;

public class AddPropertyRepairBean {
    private int communityId;
    private String communityName;
    private String content;
    private int deptId;
    private String name;
    private String phone;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
