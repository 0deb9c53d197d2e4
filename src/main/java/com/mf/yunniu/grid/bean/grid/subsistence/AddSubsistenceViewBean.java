/*
 * Holds a subsistence record in a different shape from AddSubsistenceBean. Nearly every value,
 * codes included, is a String preset to "". The two lists start as empty ArrayLists, and
 * code/label pairs use underscore names such as text_supportType. Because defaults are empty
 * rather than null, a fresh instance can be read without null checks. The exceptions are id,
 * supportPeopleCount, and the ids and residentIds of the rows, which are Integers and start null.
 * Unlike AddSubsistenceBean, the outer class has no residentId, name, idNumber, phone or gridId.
 * No method converts or validates anything.
 */
package com.mf.yunniu.grid.bean.grid.subsistence;

import java.util.ArrayList;
import java.util.List;

public class AddSubsistenceViewBean {
    /**
     * An Integer starting null; with supportPeopleCount it is one of only two outer fields not
     * preset to "".
     */
    private Integer id;
    /**
     * Each "" default means the getter returns "" until a caller stores null through the setter.
     * No setter guards against null, so the no-null state holds only while callers avoid passing
     * null.
     */
    private String isRecord = "";
    private String supportType = "";
    /**
     * The underscore carries into the accessor names, so name-based property tools see
     * text_supportType here but textSupportType on AddSubsistenceBean. Mapping one bean onto the
     * other by name will therefore not match these label pairs.
     */
    private String text_supportType = "";
    /**
     * A String here, where AddSubsistenceBean stores the same-named value as an int. Moving it
     * across needs parsing, and the "" default throws NumberFormatException under
     * Integer.parseInt.
     */
    private String healthyStatus = "";
    private String text_healthyStatus = "";
    private String eletricityNumber="";
    private String difficultyReason = "";
    private String text_difficultyReason = "";
    private String difficultyOtherReason = "";
    private String difficultyDegree = "";
    private String text_difficultyDegree = "";
    private String detail = "";
    private String isSupportTarget = "";
    private String supportPeopleName = "";
    /**
     * An Integer here and an int in AddSubsistenceBean, so a null left here must be handled before
     * unboxing into that int.
     */
    private Integer supportPeopleCount;
    private String familyMoney = "";
    private String peoplePerMoney = "";
    private String investigationResult = "";
    private String text_investigationResult = "";
    private String publicTime = "";
    private String joinTime = "";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(String isRecord) {
        this.isRecord = isRecord;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getText_supportType() {
        return text_supportType;
    }

    public void setText_supportType(String text_supportType) {
        this.text_supportType = text_supportType;
    }

    public String getHealthyStatus() {
        return healthyStatus;
    }

    public void setHealthyStatus(String healthyStatus) {
        this.healthyStatus = healthyStatus;
    }

    public String getText_healthyStatus() {
        return text_healthyStatus;
    }

    public void setText_healthyStatus(String text_healthyStatus) {
        this.text_healthyStatus = text_healthyStatus;
    }

    public String getEletricityNumber() {
        return eletricityNumber;
    }

    public void setEletricityNumber(String eletricityNumber) {
        this.eletricityNumber = eletricityNumber;
    }

    public String getDifficultyReason() {
        return difficultyReason;
    }

    public void setDifficultyReason(String difficultyReason) {
        this.difficultyReason = difficultyReason;
    }

    public String getText_difficultyReason() {
        return text_difficultyReason;
    }

    public void setText_difficultyReason(String text_difficultyReason) {
        this.text_difficultyReason = text_difficultyReason;
    }

    public String getDifficultyOtherReason() {
        return difficultyOtherReason;
    }

    public void setDifficultyOtherReason(String difficultyOtherReason) {
        this.difficultyOtherReason = difficultyOtherReason;
    }

    public String getDifficultyDegree() {
        return difficultyDegree;
    }

    public void setDifficultyDegree(String difficultyDegree) {
        this.difficultyDegree = difficultyDegree;
    }

    public String getText_difficultyDegree() {
        return text_difficultyDegree;
    }

    public void setText_difficultyDegree(String text_difficultyDegree) {
        this.text_difficultyDegree = text_difficultyDegree;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsSupportTarget() {
        return isSupportTarget;
    }

    public void setIsSupportTarget(String isSupportTarget) {
        this.isSupportTarget = isSupportTarget;
    }

    public String getSupportPeopleName() {
        return supportPeopleName;
    }

    public void setSupportPeopleName(String supportPeopleName) {
        this.supportPeopleName = supportPeopleName;
    }

    public Integer getSupportPeopleCount() {
        return supportPeopleCount;
    }

    public void setSupportPeopleCount(Integer supportPeopleCount) {
        this.supportPeopleCount = supportPeopleCount;
    }

    public String getFamilyMoney() {
        return familyMoney;
    }

    public void setFamilyMoney(String familyMoney) {
        this.familyMoney = familyMoney;
    }

    public String getPeoplePerMoney() {
        return peoplePerMoney;
    }

    public void setPeoplePerMoney(String peoplePerMoney) {
        this.peoplePerMoney = peoplePerMoney;
    }

    public String getInvestigationResult() {
        return investigationResult;
    }

    public void setInvestigationResult(String investigationResult) {
        this.investigationResult = investigationResult;
    }

    public String getText_investigationResult() {
        return text_investigationResult;
    }

    public void setText_investigationResult(String text_investigationResult) {
        this.text_investigationResult = text_investigationResult;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * Declared after the accessors but initialised with the instance, so
     * getSubsistenceFamilyList() returns an empty list, not null, on a new object. Callers can add
     * rows to it directly.
     */
    private List<SubsistenceFamilyListBean> subsistenceFamilyList = new ArrayList<>();

    /**
     * Starts as an empty list like the family list; setSubsistenceSupports(null) removes that
     * guarantee.
     */
    private List<SubsistenceSupportsBean> subsistenceSupports = new ArrayList<>();

    /**
     * A different class from the nested class of the same simple name in AddSubsistenceBean.
     * Within this file the simple name refers to this one, so code that uses both needs qualified
     * names.
     */
    public static class SubsistenceFamilyListBean {

        /**
         * Unlike the rows in AddSubsistenceBean, this row carries its own id. Both id and
         * residentId are Integers that stay null until set.
         */
        private Integer id;
        private Integer residentId;
        private String residentName = "";
        private String sex = "";
        /**
         * A primitive int defaulting to 0, so an unknown age reads as 0; AddSubsistenceBean's
         * family row stores age as a String.
         */
        private int age;
        private String relationship = "";
        private String text_relationship = "";
        private String healthyStatus = "";
        private String education = "";
        private String workStatus = "";

        /**
         * These label fields have no counterpart in AddSubsistenceBean's family row. Each is set
         * independently of its code field, so the two can disagree.
         */
        private String text_sex = "";
        private String text_education = "";
        private String text_healthyStatus = "";
        private String text_workStatus = "";

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getText_relationship() {
            return text_relationship;
        }

        public void setText_relationship(String text_relationship) {
            this.text_relationship = text_relationship;
        }

        public String getHealthyStatus() {
            return healthyStatus;
        }

        public void setHealthyStatus(String healthyStatus) {
            this.healthyStatus = healthyStatus;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public String getText_sex() {
            return text_sex;
        }

        public void setText_sex(String text_sex) {
            this.text_sex = text_sex;
        }

        public String getText_education() {
            return text_education;
        }

        public void setText_education(String text_education) {
            this.text_education = text_education;
        }

        public String getText_healthyStatus() {
            return text_healthyStatus;
        }

        public void setText_healthyStatus(String text_healthyStatus) {
            this.text_healthyStatus = text_healthyStatus;
        }

        public String getText_workStatus() {
            return text_workStatus;
        }

        public void setText_workStatus(String text_workStatus) {
            this.text_workStatus = text_workStatus;
        }
    }

    /**
     * A support row carrying String codes with text_ labels for sex and relation. Every String
     * starts as "", while id and residentId start null.
     */
    public static class SubsistenceSupportsBean {

        private Integer id;
        private Integer residentId;
        private String residentName = "";
        private String sex = "";
        private String monthIncome = "";
        private String supportPeopleName = "";
        /**
         * A String here but an int in AddSubsistenceBean's support row, so copying across needs
         * parsing, and the "" default will not parse.
         */
        private String supportPeopleRelation = "";
        private String supportMonth = "";

        private String text_sex = "";
        private String text_supportPeopleRelation = "";

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }

        public String getSupportPeopleName() {
            return supportPeopleName;
        }

        public void setSupportPeopleName(String supportPeopleName) {
            this.supportPeopleName = supportPeopleName;
        }

        public String getSupportPeopleRelation() {
            return supportPeopleRelation;
        }

        public void setSupportPeopleRelation(String supportPeopleRelation) {
            this.supportPeopleRelation = supportPeopleRelation;
        }

        public String getSupportMonth() {
            return supportMonth;
        }

        public void setSupportMonth(String supportMonth) {
            this.supportMonth = supportMonth;
        }

        public String getText_sex() {
            return text_sex;
        }

        public void setText_sex(String text_sex) {
            this.text_sex = text_sex;
        }

        public String getText_supportPeopleRelation() {
            return text_supportPeopleRelation;
        }

        public void setText_supportPeopleRelation(String text_supportPeopleRelation) {
            this.text_supportPeopleRelation = text_supportPeopleRelation;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<SubsistenceFamilyListBean> getSubsistenceFamilyList() {
        return subsistenceFamilyList;
    }

    /**
     * Stores the given reference as is. Passing null replaces the empty default, and later calls
     * to the getter return null.
     */
    public void setSubsistenceFamilyList(List<SubsistenceFamilyListBean> subsistenceFamilyList) {
        this.subsistenceFamilyList = subsistenceFamilyList;
    }

    public List<SubsistenceSupportsBean> getSubsistenceSupports() {
        return subsistenceSupports;
    }

    public void setSubsistenceSupports(List<SubsistenceSupportsBean> subsistenceSupports) {
        this.subsistenceSupports = subsistenceSupports;
    }

}
