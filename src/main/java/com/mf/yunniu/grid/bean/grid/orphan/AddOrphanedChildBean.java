/*
 * Holds the values for one orphaned-child record as a plain mutable bean: each private field has
 * one getter and one setter that read or store it unchanged, with no validation, defaults or
 * derived values. Health status, education, raising type, wardship id and wardship relation are
 * kept here as int, while AddOrphanedChildViewBean uses the same names as Strings and adds text_
 * companions. So moving data between the two classes needs explicit parsing or formatting by the
 * caller.
 */
package com.mf.yunniu.grid.bean.grid.orphan;

public class AddOrphanedChildBean {

    /**
     * Integer rather than int, so an unset residentId reads back as null; assigning
     * getResidentId() to an int unboxes it and throws NullPointerException when it is null.
     */
    private Integer residentId;
    private String residentName;
    private String idNumber;
    private String phone;
    /**
     * Primitive int fields such as this one start at 0 and cannot hold null, so a value that was
     * never set cannot be told apart from one explicitly set to 0.
     */
    private int healthyStatus;
    private String aidsEffect;
    private int education;
    private int raiseType;
    private String raiseMechanism;
    private String diseaseType;
    private String fatherName;
    private String fatherLoseReason;
    private String motherName;
    private String motherLoseReason;
    /**
     * The id and its name live in separate fields that no code here links, so setWardshipId(5)
     * leaves wardshipName unchanged unless the caller also sets it.
     */
    private int wardshipId;
    private String wardshipName;
    private int wardshipRelation;

    /**
     * Also a primitive, so it defaults to 0 until setGridId is called.
     */
    private int gridId;
    /**
     * An int here but an Integer in AddOrphanedChildViewBean; passing a null view-bean id straight
     * to setId throws NullPointerException on unboxing.
     */
    private int id;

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

    public int getHealthyStatus() {
        return healthyStatus;
    }

    public void setHealthyStatus(int healthyStatus) {
        this.healthyStatus = healthyStatus;
    }

    public String getAidsEffect() {
        return aidsEffect;
    }

    public void setAidsEffect(String aidsEffect) {
        this.aidsEffect = aidsEffect;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getRaiseType() {
        return raiseType;
    }

    public void setRaiseType(int raiseType) {
        this.raiseType = raiseType;
    }

    public String getRaiseMechanism() {
        return raiseMechanism;
    }

    public void setRaiseMechanism(String raiseMechanism) {
        this.raiseMechanism = raiseMechanism;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherLoseReason() {
        return fatherLoseReason;
    }

    public void setFatherLoseReason(String fatherLoseReason) {
        this.fatherLoseReason = fatherLoseReason;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherLoseReason() {
        return motherLoseReason;
    }

    public void setMotherLoseReason(String motherLoseReason) {
        this.motherLoseReason = motherLoseReason;
    }

    public int getWardshipId() {
        return wardshipId;
    }

    public void setWardshipId(int wardshipId) {
        this.wardshipId = wardshipId;
    }

    public String getWardshipName() {
        return wardshipName;
    }

    public void setWardshipName(String wardshipName) {
        this.wardshipName = wardshipName;
    }

    public int getWardshipRelation() {
        return wardshipRelation;
    }

    public void setWardshipRelation(int wardshipRelation) {
        this.wardshipRelation = wardshipRelation;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }
}
