/*
 * Carries the fields of an event being added: the matter and its type, an importance level,
 * position as text with longitude and latitude strings, a description, image URL text, and the
 * grid worker's handling status, suggestion and evidence images. The class only stores values
 * through getters and setters. toString prints matterTypeId and the string fields for logging;
 * matterId and importantLevel do not appear in its output.
 */
package com.mf.yunniu.grid.bean;

public class AddEventBean {


    /**
     * matterTypeId : 0
     * position : string
     * longitude : string
     * latitude : string
     * detailDesc : string
     * imageUrls : string
     * griderHandleStatus : string
     * griderHandleSuggestion : string
     * griderHandleEvidenceImageUrls : string
     */



    private int matterTypeId;
    /**
     * matterId and importantLevel are ints, so an unset value reads as 0 rather than null, and the
     * field notes above do not list them.
     */
    private int matterId;
    private int importantLevel;
    private String position;
    /**
     * Coordinates are kept as strings, not numbers, so whatever text is set is passed on unparsed.
     */
    private String longitude;
    private String latitude;
    private String detailDesc;
    /**
     * imageUrls and griderHandleEvidenceImageUrls each hold all their URLs in one string, and any
     * joining or splitting happens outside this class.
     */
    private String imageUrls;
    private String griderHandleStatus;
    private String griderHandleSuggestion;
    private String griderHandleEvidenceImageUrls;

    public int getMatterId() {
        return matterId;
    }

    public void setMatterId(int matterId) {
        this.matterId = matterId;
    }

    public int getImportantLevel() {
        return importantLevel;
    }

    public void setImportantLevel(int importantLevel) {
        this.importantLevel = importantLevel;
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

    public String getGriderHandleStatus() {
        return griderHandleStatus;
    }

    public void setGriderHandleStatus(String griderHandleStatus) {
        this.griderHandleStatus = griderHandleStatus;
    }

    public String getGriderHandleSuggestion() {
        return griderHandleSuggestion;
    }

    public void setGriderHandleSuggestion(String griderHandleSuggestion) {
        this.griderHandleSuggestion = griderHandleSuggestion;
    }

    public String getGriderHandleEvidenceImageUrls() {
        return griderHandleEvidenceImageUrls;
    }

    public void setGriderHandleEvidenceImageUrls(String griderHandleEvidenceImageUrls) {
        this.griderHandleEvidenceImageUrls = griderHandleEvidenceImageUrls;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null field shows as 'null'.
        return "AddEventBean{" +
                "matterTypeId=" + matterTypeId +
                ", position='" + position + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", detailDesc='" + detailDesc + '\'' +
                ", imageUrls='" + imageUrls + '\'' +
                ", griderHandleStatus='" + griderHandleStatus + '\'' +
                ", griderHandleSuggestion='" + griderHandleSuggestion + '\'' +
                ", griderHandleEvidenceImageUrls='" + griderHandleEvidenceImageUrls + '\'' +
                '}';
    }
}
