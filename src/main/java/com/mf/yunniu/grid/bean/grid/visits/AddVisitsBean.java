/*
 * A mutable bean that callers fill through setters; it does not extend BaseResponse. It groups
 * petition details, three contact triples of name, phone and position, and a list of interest
 * entries. The trailing resident fields from birthday to sex have setters only, so once set they
 * can be read back only by reflection, as a serializer does.
 */
package com.mf.yunniu.grid.bean.grid.visits;

import java.util.List;

public class AddVisitsBean {
    private String currentSituation;
    private String extremeBehavior;
    /**
     * id is a String and stays null until setId is called. No setter checks its input.
     */
    private String id;
    /**
     * The lawyer, leader and responsible groups each hold a name, phone and position. No code here
     * keeps a group complete, so any part of it can stay null.
     */
    private String lawyerName;
    private String lawyerPhone;
    private String lawyerPosition;
    private String leaderName;
    private String leaderPhone;
    private String leaderPosition;
    private String mainRequirements;
    /**
     * petitionCount is a primitive int and reads 0 until set, so an unset count and an explicit
     * zero look the same.
     */
    private int petitionCount;
    private String petitionQuestions;
    private String petitionType;
    private String previousName;
    private String remark;
    private String responsibleName;
    private String responsiblePhone;
    private String responsiblePosition;
    /**
     * The element type is the nested entry type of VisitsDetailBean. Entries taken from a detail
     * record can therefore be put here without conversion. setVisitsInterestList stores the
     * caller's list reference, so later edits to that list show here.
     */
    private List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> visitsInterestList;
    private String birthday;
    /**
     * gridId reads 0 until set, while gridIds stays null. Setting one leaves the other untouched.
     */
    private int gridId;
    private List<Integer> gridIds;
    private String idNumber;
    private String liveAddress;
    private String phone;
    private int residentId;
    private String residentName;
    private String sex;

    public String getCurrentSituation() {
        return currentSituation;
    }

    public void setCurrentSituation(String currentSituation) {
        this.currentSituation = currentSituation;
    }

    public String getExtremeBehavior() {
        return extremeBehavior;
    }

    public void setExtremeBehavior(String extremeBehavior) {
        this.extremeBehavior = extremeBehavior;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getLawyerPhone() {
        return lawyerPhone;
    }

    public void setLawyerPhone(String lawyerPhone) {
        this.lawyerPhone = lawyerPhone;
    }

    public String getLawyerPosition() {
        return lawyerPosition;
    }

    public void setLawyerPosition(String lawyerPosition) {
        this.lawyerPosition = lawyerPosition;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public String getLeaderPosition() {
        return leaderPosition;
    }

    public void setLeaderPosition(String leaderPosition) {
        this.leaderPosition = leaderPosition;
    }

    public String getMainRequirements() {
        return mainRequirements;
    }

    public void setMainRequirements(String mainRequirements) {
        this.mainRequirements = mainRequirements;
    }

    public int getPetitionCount() {
        return petitionCount;
    }

    public void setPetitionCount(int petitionCount) {
        this.petitionCount = petitionCount;
    }

    public String getPetitionQuestions() {
        return petitionQuestions;
    }

    public void setPetitionQuestions(String petitionQuestions) {
        this.petitionQuestions = petitionQuestions;
    }

    public String getPetitionType() {
        return petitionType;
    }

    public void setPetitionType(String petitionType) {
        this.petitionType = petitionType;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public String getResponsiblePhone() {
        return responsiblePhone;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        this.responsiblePhone = responsiblePhone;
    }

    public String getResponsiblePosition() {
        return responsiblePosition;
    }

    public void setResponsiblePosition(String responsiblePosition) {
        this.responsiblePosition = responsiblePosition;
    }

    public List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> getVisitsInterestList() {
        return visitsInterestList;
    }

    public void setVisitsInterestList(List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> visitsInterestList) {
        this.visitsInterestList = visitsInterestList;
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
