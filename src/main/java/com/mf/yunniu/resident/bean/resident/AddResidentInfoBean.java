/*
 * Collects resident details for a request body through setters only; with no getters, the fields
 * are read only reflectively, for example by a serializer. Both ids and display text are carried
 * side by side, such as communityId with communityName, houseId with houseName, and liveType with
 * textLiveType.
 */
package com.mf.yunniu.resident.bean.resident;

public class AddResidentInfoBean {
    private String avatar;
    private int communityId;
    private String communityName;
    private int deptId;
    private int houseId;
    private String houseName;
    private String idNumber;
    private int liveType;
    private String name;
    /**
     * residentId is an Integer, so it stays null if setResidentId is never called, whereas int
     * fields such as houseId and liveType fall back to 0.
     */
    private Integer residentId;
    private String textLiveType;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public void setTextLiveType(String textLiveType) {
        this.textLiveType = textLiveType;
    }
}
