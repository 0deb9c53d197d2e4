/*
 * Request object for a living-alone record that holds only personal and grid fields, filled
 * through setters. Only id and previousName have getters, so the rest can be read back only by
 * reflection. LivingAloneDetailBean carries the same fields apart from gridId and gridIds.
 */
package com.mf.yunniu.grid.bean.grid.living_alone;

import java.util.List;

public class AddLivingAloneBean {
    /**
     * A String id, so an unset id is null and marks a record that has no id yet.
     */
    private String id;
    private String birthday;
    /**
     * gridId is an int defaulting to 0. gridIds is an independent list, and nothing keeps the two
     * in step.
     */
    private int gridId;
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private String previousName;
    /**
     * A primitive int, so an unset residentId is 0 and looks the same as an explicit 0.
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
