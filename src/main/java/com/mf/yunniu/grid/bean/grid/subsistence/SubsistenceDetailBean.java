/*
 * Holds one detailed subsistence record from a server response, read through getData(). Besides
 * flat String fields, it carries two nested lists: family members as SubsistenceFamilyListBean and
 * supporters as SubsistenceSupportsBean. The top-level fields have getters only. The nested
 * entries have setters for every field except id, so callers can edit entries in place while each
 * entry keeps the id it arrived with. Every level implements Serializable, so a whole record,
 * lists included, can be passed on through Java serialization.
 */
package com.mf.yunniu.grid.bean.grid.subsistence;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SubsistenceDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable here only works end to end because both nested entry types also implement it.
     * An entry type without it would make serializing this record throw NotSerializableException.
     * The list objects themselves must be serializable too, as ArrayList is.
     */
    public static class DataBean implements Serializable {
        private String detail;
        private String difficultyDegree;
        private String difficultyOtherReason;
        private String difficultyReason;
        private String eletricityNumber;
        /**
         * Money and count values here are Strings, so arithmetic needs parsing first. A null or
         * non-numeric value must then be handled by the caller; for example,
         * Integer.parseInt(null) throws NumberFormatException.
         */
        private String familyMoney;
        private String healthyStatus;
        /**
         * Unlike residentId and the ids in the other beans, this id is an Integer. getId() can
         * therefore return null, and unboxing that into an int throws NullPointerException.
         */
        private Integer id;
        private String idNumber;
        private String investigationResult;
        private String isRecord;
        private String isSupportTarget;
        private String joinTime;
        private String peoplePerMoney;
        private String phone;
        private String publicTime;
        /**
         * residentId is a primitive int and reads 0 when absent.
         */
        private int residentId;
        private String residentName;
        /**
         * The getters hand back these list references directly. Editing an entry through its
         * setters changes the entry held by this record, and either list stays null unless
         * something fills it.
         */
        private List<SubsistenceFamilyListBean> subsistenceFamilyList;
        private List<SubsistenceSupportsBean> subsistenceSupports;
        private String supportPeopleCount;
        private String supportPeopleName;
        private String supportType;

        public String getDetail() {
            return detail;
        }

        public String getDifficultyDegree() {
            return difficultyDegree;
        }

        public String getDifficultyOtherReason() {
            return difficultyOtherReason;
        }

        public String getDifficultyReason() {
            return difficultyReason;
        }

        public String getEletricityNumber() {
            return eletricityNumber;
        }

        public String getFamilyMoney() {
            return familyMoney;
        }

        public String getHealthyStatus() {
            return healthyStatus;
        }

        public Integer getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getInvestigationResult() {
            return investigationResult;
        }

        public String getIsRecord() {
            return isRecord;
        }

        public String getIsSupportTarget() {
            return isSupportTarget;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getPeoplePerMoney() {
            return peoplePerMoney;
        }

        public String getPhone() {
            return phone;
        }

        public String getPublicTime() {
            return publicTime;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public List<SubsistenceFamilyListBean> getSubsistenceFamilyList() {
            return subsistenceFamilyList;
        }

        public List<SubsistenceSupportsBean> getSubsistenceSupports() {
            return subsistenceSupports;
        }

        public String getSupportPeopleCount() {
            return supportPeopleCount;
        }

        public String getSupportPeopleName() {
            return supportPeopleName;
        }

        public String getSupportType() {
            return supportType;
        }

        /**
         * A family member entry with a setter for every field except id. Callers can rewrite the
         * name, age, sex, relationship and status fields while the id stays as received.
         */
        public static class SubsistenceFamilyListBean implements Serializable {
            /**
             * age is a String, so any comparison or arithmetic needs parsing, and a null value
             * must be handled.
             */
            private String age;
            /**
             * delete is an int flag that defaults to 0 and can be changed through setDelete. The
             * class gives no meaning to any particular value.
             */
            private int delete;
            private String education;
            private String healthyStatus;
            private int id;
            private String relationship;
            private int residentId;
            private String residentName;
            private String sex;
            private String workStatus;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getDelete() {
                return delete;
            }

            public void setDelete(int delete) {
                this.delete = delete;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getHealthyStatus() {
                return healthyStatus;
            }

            public void setHealthyStatus(String healthyStatus) {
                this.healthyStatus = healthyStatus;
            }

            public int getId() {
                return id;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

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

            public String getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }
        }

        /**
         * A supporter entry that follows the same pattern as the family member entry. Every field
         * except id has a setter, and delete is an int that defaults to 0.
         */
        public static class SubsistenceSupportsBean implements Serializable {
            private int delete;
            private int id;
            /**
             * monthIncome and supportMonth are Strings, so totals across entries require parsing
             * each value first.
             */
            private String monthIncome;
            private int residentId;
            private String residentName;
            private String sex;
            private String supportMonth;
            private String supportPeopleName;
            private String supportPeopleRelation;

            public int getDelete() {
                return delete;
            }

            public void setDelete(int delete) {
                this.delete = delete;
            }

            public int getId() {
                return id;
            }

            public String getMonthIncome() {
                return monthIncome;
            }

            public void setMonthIncome(String monthIncome) {
                this.monthIncome = monthIncome;
            }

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

            public String getSupportMonth() {
                return supportMonth;
            }

            public void setSupportMonth(String supportMonth) {
                this.supportMonth = supportMonth;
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
        }
    }
}
