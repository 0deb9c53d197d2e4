/*
 * Groups one record with two lists of related-person rows. The outer bean carries the head
 * resident's identity, coded values and amounts. SubsistenceFamilyListBean and
 * SubsistenceSupportsBean each hold one row about another person. Every property is plain storage
 * behind a getter and setter, with no validation and no link between fields. Coded values use an
 * int field beside a String "text" field, while amounts and times are Strings, so the class does
 * no arithmetic or date handling. The nested types are static, so rows can be built without an
 * outer instance.
 */
package com.mf.yunniu.grid.bean.grid.subsistence;

import java.util.List;

public class AddSubsistenceBean {

    /**
     * id and residentId are Integers that start null, while the coded int fields start at 0; a
     * null id can therefore mark a record that has none yet, which an int could not.
     */
    private Integer id;
    private Integer residentId;
    private String residentName;
    private String idNumber;
    private String phone;
    /**
     * Flags such as this one and isSupportTarget are Strings rather than booleans, so any text is
     * accepted and no yes/no check is made.
     */
    private String isRecord;
    /**
     * Pairs with textSupportType below; both are set independently and nothing keeps them
     * consistent.
     */
    private int supportType;
    private String textSupportType;
    /**
     * No text field accompanies this code, unlike supportType, difficultyReason and
     * difficultyDegree.
     */
    private int healthyStatus;
    private String eletricityNumber;
    private int difficultyReason;
    private String textDifficultyReason;
    /**
     * Free text stored separately from the difficultyReason code; nothing here requires it to be
     * filled for any code value.
     */
    private String difficultyOtherReason;
    private int difficultyDegree;
    private String textDifficultyDegree;
    private String detail;
    private String isSupportTarget;
    private String supportPeopleName;
    /**
     * Stored independently of supportPeopleName and of the size of subsistenceSupports; nothing
     * recomputes it or checks it against them.
     */
    private int supportPeopleCount;
    /**
     * familyMoney and peoplePerMoney are both Strings, so this class never derives one from the
     * other; any per-person figure must be computed and set by the caller.
     */
    private String familyMoney;
    private String peoplePerMoney;
    private int investigationResult;
    private String textInvestigationResult;
    /**
     * publicTime and joinTime are plain Strings with no parsing, so their format is whatever the
     * caller supplies.
     */
    private String publicTime;
    private String joinTime;

    private int gridId;

    /**
     * Both lists start null, so callers must null-check or set a list before iterating. The
     * getters return the stored list itself, so changes made to it show up in this bean.
     */
    private List<SubsistenceFamilyListBean> subsistenceFamilyList;
    private List<SubsistenceSupportsBean> subsistenceSupports;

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

    public String getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(String isRecord) {
        this.isRecord = isRecord;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getTextSupportType() {
        return textSupportType;
    }

    public void setTextSupportType(String textSupportType) {
        this.textSupportType = textSupportType;
    }

    public int getHealthyStatus() {
        return healthyStatus;
    }

    public void setHealthyStatus(int healthyStatus) {
        this.healthyStatus = healthyStatus;
    }

    public String getEletricityNumber() {
        return eletricityNumber;
    }

    public void setEletricityNumber(String eletricityNumber) {
        this.eletricityNumber = eletricityNumber;
    }

    public int getDifficultyReason() {
        return difficultyReason;
    }

    public void setDifficultyReason(int difficultyReason) {
        this.difficultyReason = difficultyReason;
    }

    public String getTextDifficultyReason() {
        return textDifficultyReason;
    }

    public void setTextDifficultyReason(String textDifficultyReason) {
        this.textDifficultyReason = textDifficultyReason;
    }

    public String getDifficultyOtherReason() {
        return difficultyOtherReason;
    }

    public void setDifficultyOtherReason(String difficultyOtherReason) {
        this.difficultyOtherReason = difficultyOtherReason;
    }

    public int getDifficultyDegree() {
        return difficultyDegree;
    }

    public void setDifficultyDegree(int difficultyDegree) {
        this.difficultyDegree = difficultyDegree;
    }

    public String getTextDifficultyDegree() {
        return textDifficultyDegree;
    }

    public void setTextDifficultyDegree(String textDifficultyDegree) {
        this.textDifficultyDegree = textDifficultyDegree;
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

    public int getSupportPeopleCount() {
        return supportPeopleCount;
    }

    public void setSupportPeopleCount(int supportPeopleCount) {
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

    public int getInvestigationResult() {
        return investigationResult;
    }

    public void setInvestigationResult(int investigationResult) {
        this.investigationResult = investigationResult;
    }

    public String getTextInvestigationResult() {
        return textInvestigationResult;
    }

    public void setTextInvestigationResult(String textInvestigationResult) {
        this.textInvestigationResult = textInvestigationResult;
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

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public List<SubsistenceFamilyListBean> getSubsistenceFamilyList() {
        return subsistenceFamilyList;
    }

    public void setSubsistenceFamilyList(List<SubsistenceFamilyListBean> subsistenceFamilyList) {
        this.subsistenceFamilyList = subsistenceFamilyList;
    }

    public List<SubsistenceSupportsBean> getSubsistenceSupports() {
        return subsistenceSupports;
    }

    public void setSubsistenceSupports(List<SubsistenceSupportsBean> subsistenceSupports) {
        this.subsistenceSupports = subsistenceSupports;
    }

    /**
     * A single related-person row. residentId is an int here, not an Integer as on the outer bean,
     * so an unset value reads as 0 rather than null.
     */
    public static class SubsistenceFamilyListBean {
        private int residentId;
        private String residentName;
        private String sex;
        /**
         * Age is a String here, while the family row in AddSubsistenceViewBean keeps age as an
         * int, so copying between the two needs a conversion.
         */
        private String age;
        /**
         * relationship is an int code paired with textRelationship, while healthyStatus and
         * workStatus in this row have no text field.
         */
        private int relationship;
        private String textRelationship;
        private int healthyStatus;
        /**
         * A String, unlike the int codes around it, so no code/label pairing applies to it.
         */
        private String education;
        private int workStatus;

        public int getResidentId() {
            return residentId;
        }

        public void setResidentId(int residentId) {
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public String getTextRelationship() {
            return textRelationship;
        }

        public void setTextRelationship(String textRelationship) {
            this.textRelationship = textRelationship;
        }

        public int getHealthyStatus() {
            return healthyStatus;
        }

        public void setHealthyStatus(int healthyStatus) {
            this.healthyStatus = healthyStatus;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }
    }

    /**
     * A single support row. monthIncome and supportMonth are Strings with no numeric checks.
     */
    public static class SubsistenceSupportsBean {
        private int residentId;
        private String residentName;
        private String sex;
        private String monthIncome;
        private String supportPeopleName;
        /**
         * An int code with no text counterpart in this row.
         */
        private int supportPeopleRelation;
        private String supportMonth;

        public int getResidentId() {
            return residentId;
        }

        public void setResidentId(int residentId) {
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

        public int getSupportPeopleRelation() {
            return supportPeopleRelation;
        }

        public void setSupportPeopleRelation(int supportPeopleRelation) {
            this.supportPeopleRelation = supportPeopleRelation;
        }

        public String getSupportMonth() {
            return supportMonth;
        }

        public void setSupportMonth(String supportMonth) {
            this.supportMonth = supportMonth;
        }
    }
}
