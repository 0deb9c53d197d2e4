/*
 * Request object for a disease record that combines personal details with disease and remark text.
 * Callers fill it through setters. Only disease, id, remark and previousName have getters, so the
 * remaining fields can be read back only by reflection. gridId and gridIds are independent fields,
 * and setting one never changes the other.
 */
package com.mf.yunniu.grid.bean.grid.disease;

import java.util.List;

public class AddDiseaseBean {
    private String disease;
    /**
     * id is a String here, so leaving it unset gives null, not 0. A caller can therefore tell an
     * unsaved record from one that has an id.
     */
    private String id;
    private String remark;
    private String birthday;
    private int gridId;
    /**
     * The list is stored as given, not copied, so later changes the caller makes to that list also
     * show through this object.
     */
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private String previousName;
    /**
     * residentId is a primitive int, so an unset value is 0 and cannot be told apart from a real
     * 0.
     */
    private int residentId;
    private String residentName;
    private String sex;

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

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

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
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
