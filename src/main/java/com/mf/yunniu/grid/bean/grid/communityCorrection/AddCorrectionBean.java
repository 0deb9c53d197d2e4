/*
 * Request body for a community-correction record, holding correction details alongside the
 * resident's identity and contact fields. The fields from concernDegree through threeInvolve each
 * have a getter and setter. birthday, gridId, gridIds, idNumber, liveAddress, phone, residentName
 * and sex are write-only, read back only by whatever serializes the object. Apart from the int
 * gridId, the Integer residentId and the gridIds list, every field is a String.
 */
package com.mf.yunniu.grid.bean.grid.communityCorrection;

import java.util.List;

public class AddCorrectionBean {
    /**
     * concernDegree, correctionType, crimeType, receivingMode and terminationType are free
     * Strings; this class holds no list of allowed values.
     */
    private String concernDegree;
    /**
     * Start and end times for the correction and the original sentence are Strings, with no
     * parsing and no start-before-end check here.
     */
    private String correctionEndTime;
    private String correctionStartTime;
    private String correctionType;
    private String crimeType;
    private String fourHistories;
    /**
     * id is a String, so an unset record id is null rather than 0, and ids must be compared with
     * equals.
     */
    private String id;
    /**
     * isRecidivism and isSetupCorrectionTeam are Strings, not booleans, so whatever value is set
     * passes through unchecked.
     */
    private String isRecidivism;
    private String isSetupCorrectionTeam;
    /**
     * originalSentence is text kept apart from its start and end time fields.
     */
    private String originalSentence;
    private String originalSentenceEndTime;
    private String originalSentenceStartTime;
    private String personnelNumber;
    private String previousName;
    private String receivingMode;
    /**
     * An Integer that stays null until setResidentId runs, so code unboxing getResidentId() into
     * an int throws NullPointerException for a record with no resident.
     */
    private Integer residentId;
    private String terminationType;
    private String threeInvolve;
    /**
     * birthday, idNumber, sex, phone and liveAddress are stored as given, with no format check.
     */
    private String birthday;
    /**
     * gridId is an int defaulting to 0 and gridIds is a separate list, null until set; this class
     * never derives one from the other or keeps them in step.
     */
    private int gridId;
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private String residentName;
    private String sex;

    public String getConcernDegree() {
        return concernDegree;
    }

    public void setConcernDegree(String concernDegree) {
        this.concernDegree = concernDegree;
    }

    public String getCorrectionEndTime() {
        return correctionEndTime;
    }

    public void setCorrectionEndTime(String correctionEndTime) {
        this.correctionEndTime = correctionEndTime;
    }

    public String getCorrectionStartTime() {
        return correctionStartTime;
    }

    public void setCorrectionStartTime(String correctionStartTime) {
        this.correctionStartTime = correctionStartTime;
    }

    public String getCorrectionType() {
        return correctionType;
    }

    public void setCorrectionType(String correctionType) {
        this.correctionType = correctionType;
    }

    public String getCrimeType() {
        return crimeType;
    }

    public void setCrimeType(String crimeType) {
        this.crimeType = crimeType;
    }

    public String getFourHistories() {
        return fourHistories;
    }

    public void setFourHistories(String fourHistories) {
        this.fourHistories = fourHistories;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRecidivism() {
        return isRecidivism;
    }

    public void setIsRecidivism(String isRecidivism) {
        this.isRecidivism = isRecidivism;
    }

    public String getIsSetupCorrectionTeam() {
        return isSetupCorrectionTeam;
    }

    public void setIsSetupCorrectionTeam(String isSetupCorrectionTeam) {
        this.isSetupCorrectionTeam = isSetupCorrectionTeam;
    }

    public String getOriginalSentence() {
        return originalSentence;
    }

    public void setOriginalSentence(String originalSentence) {
        this.originalSentence = originalSentence;
    }

    public String getOriginalSentenceEndTime() {
        return originalSentenceEndTime;
    }

    public void setOriginalSentenceEndTime(String originalSentenceEndTime) {
        this.originalSentenceEndTime = originalSentenceEndTime;
    }

    public String getOriginalSentenceStartTime() {
        return originalSentenceStartTime;
    }

    public void setOriginalSentenceStartTime(String originalSentenceStartTime) {
        this.originalSentenceStartTime = originalSentenceStartTime;
    }

    public String getPersonnelNumber() {
        return personnelNumber;
    }

    public void setPersonnelNumber(String personnelNumber) {
        this.personnelNumber = personnelNumber;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public String getReceivingMode() {
        return receivingMode;
    }

    public void setReceivingMode(String receivingMode) {
        this.receivingMode = receivingMode;
    }

    public Integer getResidentId() {
        return residentId;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public String getTerminationType() {
        return terminationType;
    }

    public void setTerminationType(String terminationType) {
        this.terminationType = terminationType;
    }

    public String getThreeInvolve() {
        return threeInvolve;
    }

    public void setThreeInvolve(String threeInvolve) {
        this.threeInvolve = threeInvolve;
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

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
