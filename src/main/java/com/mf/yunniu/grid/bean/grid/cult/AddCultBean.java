/*
 * Mutable payload for the cult module that callers fill through setters; unlike the response beans
 * it does not extend BaseResponse. Its fields are those of CultDetailBean.DataDTO plus the grid
 * fields gridId and gridIds. The record-specific fields have getters and setters, while most
 * resident identity fields have setters only, so they can be written but not read back through
 * this class. No setter validates or converts its argument; each stores it as given.
 */
package com.mf.yunniu.grid.bean.grid.cult;

import java.util.List;

public class AddCultBean {
    private String concernDegree;
    private String denomination;
    private String denominationPosition;
    /**
     * Null until set; this class has no notion of add versus edit beyond whatever the caller
     * places in id.
     */
    private String id;
    /**
     * nextVisitTime and visitPeriod are free-form Strings, so no date format or period value is
     * checked here.
     */
    private String nextVisitTime;
    private String originalWork;
    private String personnelDestination;
    private String realisticPerformance;
    private String transformationResult;
    private String transformationSituation;
    private String visitPeriod;
    private String workLiaison;
    private String workPhone;
    private String birthday;
    /**
     * Primitive int that stays 0 when never set, so an unset grid cannot be told apart from grid
     * 0; gridIds is a separate list and the two are not kept consistent.
     */
    private int gridId;
    /**
     * The setter stores the caller's list reference, so later changes the caller makes to that
     * list also show up in this bean.
     */
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private String previousName;
    /**
     * Primitive int, unlike the boxed residentId in the correction bean, so an unset resident
     * reads as 0, not null.
     */
    private int residentId;
    private String residentName;
    private String sex;

    public String getConcernDegree() {
        return concernDegree;
    }

    public void setConcernDegree(String concernDegree) {
        this.concernDegree = concernDegree;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getDenominationPosition() {
        return denominationPosition;
    }

    public void setDenominationPosition(String denominationPosition) {
        this.denominationPosition = denominationPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNextVisitTime() {
        return nextVisitTime;
    }

    public void setNextVisitTime(String nextVisitTime) {
        this.nextVisitTime = nextVisitTime;
    }

    public String getOriginalWork() {
        return originalWork;
    }

    public void setOriginalWork(String originalWork) {
        this.originalWork = originalWork;
    }

    public String getPersonnelDestination() {
        return personnelDestination;
    }

    public void setPersonnelDestination(String personnelDestination) {
        this.personnelDestination = personnelDestination;
    }

    public String getRealisticPerformance() {
        return realisticPerformance;
    }

    public void setRealisticPerformance(String realisticPerformance) {
        this.realisticPerformance = realisticPerformance;
    }

    public String getTransformationResult() {
        return transformationResult;
    }

    public void setTransformationResult(String transformationResult) {
        this.transformationResult = transformationResult;
    }

    public String getTransformationSituation() {
        return transformationSituation;
    }

    public void setTransformationSituation(String transformationSituation) {
        this.transformationSituation = transformationSituation;
    }

    public String getVisitPeriod() {
        return visitPeriod;
    }

    public void setVisitPeriod(String visitPeriod) {
        this.visitPeriod = visitPeriod;
    }

    public String getWorkLiaison() {
        return workLiaison;
    }

    public void setWorkLiaison(String workLiaison) {
        this.workLiaison = workLiaison;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * From here on birthday, gridId, gridIds, idNumber, liveAddress, phone, residentId,
     * residentName and sex have setters without getters, so only reflection can read them back.
     */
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
