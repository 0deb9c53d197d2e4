/*
 * Carries an orphaned-child record in display form: every value except id is a String, including
 * the fields that AddOrphanedChildBean stores as int. Six of those fields also have a text_
 * companion field, giving the raw value and its display text side by side. Getters and setters
 * only read and store, so the raw and text_ values stay consistent only if the caller sets both.
 * Unlike AddOrphanedChildBean it has no resident name, id number, phone, resident id or grid id
 * fields.
 */
package com.mf.yunniu.grid.bean.grid.orphan;

public class AddOrphanedChildViewBean {

    /**
     * Integer, so a record without an id yields null from getId rather than 0.
     */
    private Integer id;
    /**
     * A String here although AddOrphanedChildBean holds an int under the same name; converting
     * back with Integer.parseInt("2") gives 2, while a null or empty value makes parseInt throw
     * NumberFormatException. The same holds for education, raiseType and wardshipRelation below.
     */
    private String healthyStatus;
    private String aidsEffect;
    private String education;
    private String raiseType;
    private String raiseMechanism;
    private String diseaseType;
    private String fatherName;
    private String fatherLoseReason;
    private String motherName;
    private String motherLoseReason;
    /**
     * Stored as text too, so an id of 7 is held as "7" and must be parsed before it can go into
     * AddOrphanedChildBean.setWardshipId.
     */
    private String wardshipId;
    private String wardshipName;
    private String wardshipRelation;

    /**
     * Only healthyStatus, education, raiseType, fatherLoseReason, motherLoseReason and
     * wardshipRelation have text_ companions; aidsEffect, raiseMechanism and diseaseType have
     * none. Setting a raw field never touches its text_ partner, so a later change to one leaves
     * the other stale until it is set as well.
     */
    private String text_healthyStatus;
    private String text_education;
    private String text_raiseType;
    private String text_fatherLoseReason;
    private String text_motherLoseReason;
    private String text_wardshipRelation;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHealthyStatus() {
        return healthyStatus;
    }

    public void setHealthyStatus(String healthyStatus) {
        this.healthyStatus = healthyStatus;
    }

    public String getAidsEffect() {
        return aidsEffect;
    }

    public void setAidsEffect(String aidsEffect) {
        this.aidsEffect = aidsEffect;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getRaiseType() {
        return raiseType;
    }

    public void setRaiseType(String raiseType) {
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

    public String getWardshipId() {
        return wardshipId;
    }

    public void setWardshipId(String wardshipId) {
        this.wardshipId = wardshipId;
    }

    public String getWardshipName() {
        return wardshipName;
    }

    public void setWardshipName(String wardshipName) {
        this.wardshipName = wardshipName;
    }

    public String getWardshipRelation() {
        return wardshipRelation;
    }

    public void setWardshipRelation(String wardshipRelation) {
        this.wardshipRelation = wardshipRelation;
    }

    /**
     * Accessors keep the underscore from the field name, so the pair is
     * getText_healthyStatus/setText_healthyStatus rather than a camel-case form.
     */
    public String getText_healthyStatus() {
        return text_healthyStatus;
    }

    public void setText_healthyStatus(String text_healthyStatus) {
        this.text_healthyStatus = text_healthyStatus;
    }

    public String getText_education() {
        return text_education;
    }

    public void setText_education(String text_education) {
        this.text_education = text_education;
    }

    public String getText_raiseType() {
        return text_raiseType;
    }

    public void setText_raiseType(String text_raiseType) {
        this.text_raiseType = text_raiseType;
    }

    public String getText_fatherLoseReason() {
        return text_fatherLoseReason;
    }

    public void setText_fatherLoseReason(String text_fatherLoseReason) {
        this.text_fatherLoseReason = text_fatherLoseReason;
    }

    public String getText_motherLoseReason() {
        return text_motherLoseReason;
    }

    public void setText_motherLoseReason(String text_motherLoseReason) {
        this.text_motherLoseReason = text_motherLoseReason;
    }

    public String getText_wardshipRelation() {
        return text_wardshipRelation;
    }

    public void setText_wardshipRelation(String text_wardshipRelation) {
        this.text_wardshipRelation = text_wardshipRelation;
    }
}
