/*
 * A mutable bean that callers fill through setters; unlike the response beans, it does not extend
 * BaseResponse. Its field names match SentenceReleaseDetailBean.DataDTO, plus gridId and gridIds,
 * so a detail record's values can be copied across one setter at a time. The leading fields have
 * getter and setter pairs, while the trailing resident fields from birthday to sex have setters
 * only. Once set, those trailing fields can be read only by reflection, as a serializer does.
 */
package com.mf.yunniu.grid.bean.grid.sentenceRelease;

import java.util.List;

public class AddSentenceReleaseBean {
    private String convergenceSituation;
    private String convergenceTime;
    private String helpSituation;
    /**
     * id stays null until setId is called. No setter in this class checks or changes what it is
     * given.
     */
    private String id;
    /**
     * These yes/no style fields are Strings, not booleans, so whatever text the caller passes is
     * stored unchanged.
     */
    private String isCrimeAgain;
    private String isRecidivism;
    private String noPlacementReason;
    private String originalCharge;
    private String originalImprisonmentPlace;
    /**
     * Dates and periods are kept as Strings with no parsing, so their format is whatever the
     * caller supplies.
     */
    private String originalOutPrisonTime;
    private String originalSentencePeriod;
    private String originalWork;
    private String previousName;
    private String birthday;
    /**
     * gridId reads 0 until it is set, while gridIds stays null. Setting one leaves the other
     * untouched, because nothing here keeps the two in step.
     */
    private int gridId;
    /**
     * setGridIds stores the caller's list reference, so later edits to that list also show through
     * this field.
     */
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    /**
     * residentId is a primitive int and reads 0 if setResidentId is never called.
     */
    private int residentId;
    private String residentName;
    private String sex;

    public String getConvergenceSituation() {
        return convergenceSituation;
    }

    public void setConvergenceSituation(String convergenceSituation) {
        this.convergenceSituation = convergenceSituation;
    }

    public String getConvergenceTime() {
        return convergenceTime;
    }

    public void setConvergenceTime(String convergenceTime) {
        this.convergenceTime = convergenceTime;
    }

    public String getHelpSituation() {
        return helpSituation;
    }

    public void setHelpSituation(String helpSituation) {
        this.helpSituation = helpSituation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCrimeAgain() {
        return isCrimeAgain;
    }

    public void setIsCrimeAgain(String isCrimeAgain) {
        this.isCrimeAgain = isCrimeAgain;
    }

    public String getIsRecidivism() {
        return isRecidivism;
    }

    public void setIsRecidivism(String isRecidivism) {
        this.isRecidivism = isRecidivism;
    }

    public String getNoPlacementReason() {
        return noPlacementReason;
    }

    public void setNoPlacementReason(String noPlacementReason) {
        this.noPlacementReason = noPlacementReason;
    }

    public String getOriginalCharge() {
        return originalCharge;
    }

    public void setOriginalCharge(String originalCharge) {
        this.originalCharge = originalCharge;
    }

    public String getOriginalImprisonmentPlace() {
        return originalImprisonmentPlace;
    }

    public void setOriginalImprisonmentPlace(String originalImprisonmentPlace) {
        this.originalImprisonmentPlace = originalImprisonmentPlace;
    }

    public String getOriginalOutPrisonTime() {
        return originalOutPrisonTime;
    }

    public void setOriginalOutPrisonTime(String originalOutPrisonTime) {
        this.originalOutPrisonTime = originalOutPrisonTime;
    }

    public String getOriginalSentencePeriod() {
        return originalSentencePeriod;
    }

    public void setOriginalSentencePeriod(String originalSentencePeriod) {
        this.originalSentencePeriod = originalSentencePeriod;
    }

    public String getOriginalWork() {
        return originalWork;
    }

    public void setOriginalWork(String originalWork) {
        this.originalWork = originalWork;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    /**
     * From here to the end there are only setters. These values cannot be read back through this
     * class's own methods once set.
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
