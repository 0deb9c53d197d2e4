/*
 * Holds one difficulty record for a resident as mutable fields, each with a getter and setter that
 * only read or write that field. Every field except id, residentId and gridId is a String, so no
 * value is parsed or checked here. After the resident details, difficultyReason, remark and
 * isPoor, the fields from liftBase to poorMeasure come in eight runs of three: an entry, its time
 * and its measure. The eight not...Reason fields follow in the same order, one per run, and
 * nothing keeps a run consistent with its reason field.
 */
package com.mf.yunniu.grid.bean.grid.difficulty;

public class AddDifficultyBean {
    /**
     * id is a primitive int here, unlike the Integer id of AddAgedBean, so a fresh instance
     * reports 0 and an unset id cannot be told apart from 0.
     */
    private int id;
    /**
     * residentId is an Integer, so it can be null while id cannot; unboxing a null getResidentId()
     * into an int throws NullPointerException.
     */
    private Integer residentId;
    private String residentName;
    private String idNumber;
    private String phone;
    private String difficultyReason;
    private String remark;
    /**
     * isPoor is a String rather than a boolean, so any text or null can be stored, and nothing
     * here turns it into true or false.
     */
    private String isPoor;
    /**
     * The first run is liftBase with joinTime and baseConcreteMeasure, paired with notJoinReason
     * further down; the name stems differ, so match runs by position, not by name.
     */
    private String liftBase;
    /**
     * joinTime and every other ...Time field is plain text; no date is parsed, so a malformed
     * value is stored as given.
     */
    private String joinTime;
    private String baseConcreteMeasure;
    private String educationFunding;
    private String fundingTime;
    private String fundingConcreteMeasure;
    private String educationAssistance;
    private String assistanceTime;
    private String assistanceConcreteMeasure;
    private String compulsoryEducation;
    private String compulsoryTime;
    private String compulsoryConcreteMeasure;
    private String residenceManagement;
    private String managementTime;
    private String managementConcreteMeasure;
    private String careForServer;
    private String serverTime;
    private String serverConcreteMeasure;
    private String implSupervision;
    private String supervisionTime;
    private String supervisionConcreteMeasure;
    /**
     * The last run is poorTarget, poorTime and poorMeasure; unlike the other runs, its measure
     * field has no Concrete in its name.
     */
    private String poorTarget;
    private String poorTime;
    private String poorMeasure;
    /**
     * notJoinReason through notPoorReason match the eight runs one to one, in declaration order;
     * setting a reason does not clear its run's fields, and setting those fields does not clear
     * the reason.
     */
    private String notJoinReason;
    private String notFundingReason;
    private String notAssistanceReason;
    private String notCompulsoryReason;
    private String notManagementReason;
    private String notServerReason;
    private String notSupervisionReason;
    private String notPoorReason;
    /**
     * gridId is a primitive int, so it reads 0 until setGridId is called, as in AddAgedBean.
     */
    private int gridId;

    public int getId() {
        return id;
    }

    /**
     * Takes an int, so a caller passing a nullable Integer unboxes it at the call and gets a
     * NullPointerException if it is null.
     */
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

    public String getDifficultyReason() {
        return difficultyReason;
    }

    public void setDifficultyReason(String difficultyReason) {
        this.difficultyReason = difficultyReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsPoor() {
        return isPoor;
    }

    /**
     * Stores the string as given; no value is checked or normalised.
     */
    public void setIsPoor(String isPoor) {
        this.isPoor = isPoor;
    }

    public String getLiftBase() {
        return liftBase;
    }

    public void setLiftBase(String liftBase) {
        this.liftBase = liftBase;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getBaseConcreteMeasure() {
        return baseConcreteMeasure;
    }

    public void setBaseConcreteMeasure(String baseConcreteMeasure) {
        this.baseConcreteMeasure = baseConcreteMeasure;
    }

    public String getNotJoinReason() {
        return notJoinReason;
    }

    public void setNotJoinReason(String notJoinReason) {
        this.notJoinReason = notJoinReason;
    }

    /**
     * Accessors are grouped by run but not in field order: the supervision run follows the base
     * run here, and some runs list the reason accessor before the measure accessor. The order has
     * no effect, because each accessor touches only its own field.
     */
    public String getImplSupervision() {
        return implSupervision;
    }

    public void setImplSupervision(String implSupervision) {
        this.implSupervision = implSupervision;
    }

    public String getSupervisionTime() {
        return supervisionTime;
    }

    public void setSupervisionTime(String supervisionTime) {
        this.supervisionTime = supervisionTime;
    }

    public String getNotSupervisionReason() {
        return notSupervisionReason;
    }

    public void setNotSupervisionReason(String notSupervisionReason) {
        this.notSupervisionReason = notSupervisionReason;
    }

    public String getSupervisionConcreteMeasure() {
        return supervisionConcreteMeasure;
    }

    public void setSupervisionConcreteMeasure(String supervisionConcreteMeasure) {
        this.supervisionConcreteMeasure = supervisionConcreteMeasure;
    }

    public String getEducationFunding() {
        return educationFunding;
    }

    public void setEducationFunding(String educationFunding) {
        this.educationFunding = educationFunding;
    }

    public String getFundingTime() {
        return fundingTime;
    }

    public void setFundingTime(String fundingTime) {
        this.fundingTime = fundingTime;
    }

    public String getFundingConcreteMeasure() {
        return fundingConcreteMeasure;
    }

    public void setFundingConcreteMeasure(String fundingConcreteMeasure) {
        this.fundingConcreteMeasure = fundingConcreteMeasure;
    }

    public String getNotFundingReason() {
        return notFundingReason;
    }

    public void setNotFundingReason(String notFundingReason) {
        this.notFundingReason = notFundingReason;
    }

    public String getEducationAssistance() {
        return educationAssistance;
    }

    public void setEducationAssistance(String educationAssistance) {
        this.educationAssistance = educationAssistance;
    }

    public String getAssistanceTime() {
        return assistanceTime;
    }

    public void setAssistanceTime(String assistanceTime) {
        this.assistanceTime = assistanceTime;
    }

    public String getNotAssistanceReason() {
        return notAssistanceReason;
    }

    public void setNotAssistanceReason(String notAssistanceReason) {
        this.notAssistanceReason = notAssistanceReason;
    }

    public String getAssistanceConcreteMeasure() {
        return assistanceConcreteMeasure;
    }

    public void setAssistanceConcreteMeasure(String assistanceConcreteMeasure) {
        this.assistanceConcreteMeasure = assistanceConcreteMeasure;
    }

    public String getCompulsoryEducation() {
        return compulsoryEducation;
    }

    public void setCompulsoryEducation(String compulsoryEducation) {
        this.compulsoryEducation = compulsoryEducation;
    }

    public String getCompulsoryTime() {
        return compulsoryTime;
    }

    public void setCompulsoryTime(String compulsoryTime) {
        this.compulsoryTime = compulsoryTime;
    }

    public String getNotCompulsoryReason() {
        return notCompulsoryReason;
    }

    public void setNotCompulsoryReason(String notCompulsoryReason) {
        this.notCompulsoryReason = notCompulsoryReason;
    }

    public String getCompulsoryConcreteMeasure() {
        return compulsoryConcreteMeasure;
    }

    public void setCompulsoryConcreteMeasure(String compulsoryConcreteMeasure) {
        this.compulsoryConcreteMeasure = compulsoryConcreteMeasure;
    }

    public String getResidenceManagement() {
        return residenceManagement;
    }

    public void setResidenceManagement(String residenceManagement) {
        this.residenceManagement = residenceManagement;
    }

    public String getManagementTime() {
        return managementTime;
    }

    public void setManagementTime(String managementTime) {
        this.managementTime = managementTime;
    }

    public String getNotManagementReason() {
        return notManagementReason;
    }

    public void setNotManagementReason(String notManagementReason) {
        this.notManagementReason = notManagementReason;
    }

    public String getManagementConcreteMeasure() {
        return managementConcreteMeasure;
    }

    public void setManagementConcreteMeasure(String managementConcreteMeasure) {
        this.managementConcreteMeasure = managementConcreteMeasure;
    }

    public String getCareForServer() {
        return careForServer;
    }

    public void setCareForServer(String careForServer) {
        this.careForServer = careForServer;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getNotServerReason() {
        return notServerReason;
    }

    public void setNotServerReason(String notServerReason) {
        this.notServerReason = notServerReason;
    }

    public String getServerConcreteMeasure() {
        return serverConcreteMeasure;
    }

    public void setServerConcreteMeasure(String serverConcreteMeasure) {
        this.serverConcreteMeasure = serverConcreteMeasure;
    }

    /**
     * poorTarget is separate from isPoor; both are Strings, and nothing ties the value of one to
     * the other.
     */
    public String getPoorTarget() {
        return poorTarget;
    }

    public void setPoorTarget(String poorTarget) {
        this.poorTarget = poorTarget;
    }

    public String getPoorTime() {
        return poorTime;
    }

    public void setPoorTime(String poorTime) {
        this.poorTime = poorTime;
    }

    public String getPoorMeasure() {
        return poorMeasure;
    }

    public void setPoorMeasure(String poorMeasure) {
        this.poorMeasure = poorMeasure;
    }

    /**
     * Returns null on a fresh instance, as every String getter here does, because no field in this
     * class has a default.
     */
    public String getNotPoorReason() {
        return notPoorReason;
    }

    public void setNotPoorReason(String notPoorReason) {
        this.notPoorReason = notPoorReason;
    }

    public int getGridId() {
        return gridId;
    }

    /**
     * Accepts any int, including 0 or a negative number; nothing here ties it to an existing grid.
     */
    public void setGridId(int gridId) {
        this.gridId = gridId;
    }
}
