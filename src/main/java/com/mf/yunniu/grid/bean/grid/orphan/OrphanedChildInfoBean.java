/*
 * Holds one orphaned child record from a server response, read through getData() and the DataBean
 * getters. It covers identity, father and mother details, guardian details, health and upbringing
 * fields. All of them are read-only once filled, and the record can be passed on through Java
 * serialization.
 */
package com.mf.yunniu.grid.bean.grid.orphan;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class OrphanedChildInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable works for the whole record because every field is a String or an int.
     */
    public static class DataBean implements Serializable {
        private String aidsEffect;
        private String diseaseType;
        private String education;
        private String fatherLoseReason;
        private String fatherName;
        private String healthyStatus;
        /**
         * id and residentId are two separate int fields, and each reads 0 when absent, so 0 cannot
         * be told apart from a missing value.
         */
        private int id;
        private String idNumber;
        private String motherLoseReason;
        private String motherName;
        private String phone;
        /**
         * Upbringing, health and disease fields are kept as plain Strings, and the class neither
         * checks them nor maps them to any fixed set.
         */
        private String raiseMechanism;
        private String raiseType;
        private int residentId;
        private String residentName;
        private String wardshipName;
        private String wardshipRelation;

        public String getAidsEffect() {
            return aidsEffect;
        }

        public String getDiseaseType() {
            return diseaseType;
        }

        public String getEducation() {
            return education;
        }

        public String getFatherLoseReason() {
            return fatherLoseReason;
        }

        public String getFatherName() {
            return fatherName;
        }

        public String getHealthyStatus() {
            return healthyStatus;
        }

        public int getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getMotherLoseReason() {
            return motherLoseReason;
        }

        public String getMotherName() {
            return motherName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRaiseMechanism() {
            return raiseMechanism;
        }

        public String getRaiseType() {
            return raiseType;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getWardshipName() {
            return wardshipName;
        }

        public String getWardshipRelation() {
            return wardshipRelation;
        }
    }
}
