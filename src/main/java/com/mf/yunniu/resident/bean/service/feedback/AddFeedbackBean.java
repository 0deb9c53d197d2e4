/*
 * Collects one feedback item: ids for the child matter, department and matter type, a position
 * with longitude and latitude, an importance level, a description and image URLs. Only getters and
 * setters are defined, so nothing is validated or converted.
 */
package com.mf.yunniu.resident.bean.service.feedback;

public class AddFeedbackBean {
    /**
     * The three int ids read 0 when never set, so 0 cannot be told apart from an id that was left
     * unfilled.
     */
    int childMatterId;
    int deptId;
    int matterTypeId;
    String position;
    /**
     * Coordinates are kept as text; code that needs them as numbers must parse them.
     */
    String longitude;
    String latitude;
    /**
     * Boxed, unlike the ids, so it stays null until set instead of defaulting to 0.
     */
    Integer importantLevel;
    String detailDesc;
    /**
     * A single string rather than a list; any splitting into separate URLs happens outside this
     * class.
     */
    String imageUrls;

    public int getChildMatterId() {
        return childMatterId;
    }

    public void setChildMatterId(int childMatterId) {
        this.childMatterId = childMatterId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getMatterTypeId() {
        return matterTypeId;
    }

    public void setMatterTypeId(int matterTypeId) {
        this.matterTypeId = matterTypeId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getImportantLevel() {
        return importantLevel;
    }

    public void setImportantLevel(Integer importantLevel) {
        this.importantLevel = importantLevel;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }
}
