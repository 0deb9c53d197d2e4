/*
 * Holds one record's values as mutable properties, each read and written only through its matching
 * getter and setter, with no validation, conversion or logic across fields. Several values come as
 * an int field plus a String field whose name adds a "text" prefix, such as type and textType, or
 * resultDelayType and textResultDelayType. Setting one of a pair never changes the other, so
 * callers must fill both. No method depends on another or on the order of calls.
 */
package com.mf.yunniu.grid.bean.grid.suball;

public class AddSubDynamicBean {

    /**
     * An int, so an id that was never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private int id;
    /**
     * Unlike id, this is an Integer and stays null until set, so unboxing getResidentId() into an
     * int throws NullPointerException while it is unset.
     */
    private Integer residentId;
    private String residentName;
    private String idNumber;
    private String phone;
    private int type;
    private String textType;
    /**
     * No text counterpart exists for this int code, unlike type and resultType.
     */
    private int checkSituation;
    private String resultAdjustmentReason;
    private String resultAdjustmentContent;
    private String resultStopReason;
    private int resultDelayType;
    private String textResultDelayType;
    /**
     * The numeric value and textResultDelayTime are stored separately; neither is derived from the
     * other here.
     */
    private int resultDelayTime;
    private String textResultDelayTime;
    /**
     * Kept as a String with no parsing or format check, so any text passes through unchanged.
     */
    private String approveTime;
    private int resultType;
    private String textResultType;

    /**
     * Declared apart from the other fields but handled the same way; it reads as 0 when never set.
     */
    private int gridId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getResidentId() {
        return residentId;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public int getCheckSituation() {
        return checkSituation;
    }

    public void setCheckSituation(int checkSituation) {
        this.checkSituation = checkSituation;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getTextResultType() {
        return textResultType;
    }

    public void setTextResultType(String textResultType) {
        this.textResultType = textResultType;
    }

    public String getResultAdjustmentReason() {
        return resultAdjustmentReason;
    }

    public void setResultAdjustmentReason(String resultAdjustmentReason) {
        this.resultAdjustmentReason = resultAdjustmentReason;
    }

    public String getResultAdjustmentContent() {
        return resultAdjustmentContent;
    }

    public void setResultAdjustmentContent(String resultAdjustmentContent) {
        this.resultAdjustmentContent = resultAdjustmentContent;
    }

    public String getResultStopReason() {
        return resultStopReason;
    }

    public void setResultStopReason(String resultStopReason) {
        this.resultStopReason = resultStopReason;
    }

    public int getResultDelayType() {
        return resultDelayType;
    }

    public void setResultDelayType(int resultDelayType) {
        this.resultDelayType = resultDelayType;
    }

    public String getTextResultDelayType() {
        return textResultDelayType;
    }

    public void setTextResultDelayType(String textResultDelayType) {
        this.textResultDelayType = textResultDelayType;
    }

    public int getResultDelayTime() {
        return resultDelayTime;
    }

    public void setResultDelayTime(int resultDelayTime) {
        this.resultDelayTime = resultDelayTime;
    }

    public String getTextResultDelayTime() {
        return textResultDelayTime;
    }

    public void setTextResultDelayTime(String textResultDelayTime) {
        this.textResultDelayTime = textResultDelayTime;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }
}
