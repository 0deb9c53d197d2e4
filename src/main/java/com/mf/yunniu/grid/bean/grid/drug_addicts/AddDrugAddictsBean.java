/*
 * Request object for a record that adds reason, status, concern, control, crime and helper details
 * to the usual personal fields. Callers fill it through setters. The fields from addictsReason
 * through residentId have getters and setters, while birthday, gridId, gridIds, idNumber,
 * liveAddress, phone, residentName and sex have setters only and can be read back only by
 * reflection. DrugAddictsDetailBean has the same field names and types apart from gridId and
 * gridIds, so values can be copied field by field between the two.
 */
package com.mf.yunniu.grid.bean.grid.drug_addicts;

import java.util.List;

public class AddDrugAddictsBean {
    private String addictsReason;
    private String addictsStatus;
    private String concernDegree;
    private String controlName;
    private String controlPhone;
    private String controlSituation;
    private String crimeHistory;
    private String crimeSituation;
    /**
     * firstDiscoveryTime is plain text; nothing here parses it or checks it against birthday.
     */
    private String firstDiscoveryTime;
    private String helperName;
    private String helperPhone;
    private String helperSituation;
    /**
     * id is a String, so an unset id is null. That lets a caller tell a new record from an
     * existing one.
     */
    private String id;
    private String previousName;
    /**
     * residentId is an Integer, unlike the int gridId, so it stays null until set and is distinct
     * from 0. Unboxing a null residentId into an int throws NullPointerException.
     */
    private Integer residentId;
    private String birthday;
    /**
     * gridId is a primitive int and defaults to 0. gridIds is a separate list, and the class does
     * not keep the two consistent.
     */
    private int gridId;
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private String residentName;
    private String sex;

    public String getAddictsReason() {
        return addictsReason;
    }

    public void setAddictsReason(String addictsReason) {
        this.addictsReason = addictsReason;
    }

    public String getAddictsStatus() {
        return addictsStatus;
    }

    public void setAddictsStatus(String addictsStatus) {
        this.addictsStatus = addictsStatus;
    }

    public String getConcernDegree() {
        return concernDegree;
    }

    public void setConcernDegree(String concernDegree) {
        this.concernDegree = concernDegree;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlPhone() {
        return controlPhone;
    }

    public void setControlPhone(String controlPhone) {
        this.controlPhone = controlPhone;
    }

    public String getControlSituation() {
        return controlSituation;
    }

    public void setControlSituation(String controlSituation) {
        this.controlSituation = controlSituation;
    }

    public String getCrimeHistory() {
        return crimeHistory;
    }

    public void setCrimeHistory(String crimeHistory) {
        this.crimeHistory = crimeHistory;
    }

    public String getCrimeSituation() {
        return crimeSituation;
    }

    public void setCrimeSituation(String crimeSituation) {
        this.crimeSituation = crimeSituation;
    }

    public String getFirstDiscoveryTime() {
        return firstDiscoveryTime;
    }

    public void setFirstDiscoveryTime(String firstDiscoveryTime) {
        this.firstDiscoveryTime = firstDiscoveryTime;
    }

    public String getHelperName() {
        return helperName;
    }

    public void setHelperName(String helperName) {
        this.helperName = helperName;
    }

    public String getHelperPhone() {
        return helperPhone;
    }

    public void setHelperPhone(String helperPhone) {
        this.helperPhone = helperPhone;
    }

    public String getHelperSituation() {
        return helperSituation;
    }

    public void setHelperSituation(String helperSituation) {
        this.helperSituation = helperSituation;
    }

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

    /**
     * May return null when no resident has been set, so callers that need an int must check for
     * null before unboxing.
     */
    public Integer getResidentId() {
        return residentId;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    /**
     * From here on, setters have no matching getter, so these values leave the object only through
     * reflection.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    /**
     * The list reference is stored as given, so changes the caller makes to it afterwards are
     * visible through this object.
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

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
