/*
 * Request object for a migrant worker record that combines work details with personal and grid
 * fields, filled through setters. id, previousName, remark, text_workType, workAddress and
 * workType have getters and setters. The fields from birthday on are setter-only and can be read
 * back only by reflection.
 */
package com.mf.yunniu.grid.bean.grid.migrant_worker;

import java.util.List;

public class AddMigrantWorkerBean {
    /**
     * A String id, so an unset id is null and a new record can be told apart from an existing one.
     */
    private String id;
    private String previousName;
    private String remark;
    /**
     * text_workType and workType are separate Strings; setting one never updates the other, so a
     * caller that needs both must set each.
     */
    private String text_workType;
    private String workAddress;
    private String workType;
    private String birthday;
    /**
     * gridId is an int defaulting to 0, independent of the gridIds list.
     */
    private int gridId;
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    /**
     * A primitive int, so an unset residentId holds 0 and cannot be told apart from a real 0.
     */
    private int residentId;
    private String residentName;
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getText_workType() {
        return text_workType;
    }

    public void setText_workType(String text_workType) {
        this.text_workType = text_workType;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show
     * through this object.
     */
    public void setGridIds(List<Integer> gridIds) {
        this.gridIds = gridIds;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
