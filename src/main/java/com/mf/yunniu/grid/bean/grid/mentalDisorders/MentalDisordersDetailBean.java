/*
 * Holds a single-record response carrying personal fields plus diagnosis, guardian, treatment,
 * hospital, help, allowance, risk and trouble-history details. The inner record is Serializable so
 * it can be passed along apart from the response. Every field is read-only from outside and is
 * kept exactly as received, with no parsing or validation here.
 */
package com.mf.yunniu.grid.bean.grid.mentalDisorders;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class MentalDisordersDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the fields, and adding or
     * removing any of them changes it.
     */
    public static class DataDTO implements Serializable {
        private String birthday;
        private String diagnosticType;
        private String familyEconomicSituation;
        /**
         * firstDiseaseTime and lastTroubleTime are both raw Strings; nothing here parses them or
         * checks that one comes before the other.
         */
        private String firstDiseaseTime;
        private String guardian;
        private String guardianIdNumber;
        private String guardianPhone;
        private String helpSituation;
        private String hospitalizationReason;
        private String id;
        private String idNumber;
        private String involvedManagement;
        /**
         * isAllowance is a String, not a boolean, so whatever text the response holds is kept
         * as-is and callers must interpret it themselves.
         */
        private String isAllowance;
        private String lastTroubleTime;
        private String liveAddress;
        private String phone;
        private String previousName;
        private String rehabilitationInstitutionName;
        /**
         * residentId is an Integer, so a record without a resident yields null. Unboxing it into
         * an int in that case throws NullPointerException.
         */
        private Integer residentId;
        private String residentName;
        /**
         * riskAssessmentLevel is free text here, with no range or set of allowed values checked.
         */
        private String riskAssessmentLevel;
        private String sex;
        private String treatmentCondition;
        private String treatmentHospitalName;
        /**
         * troubleCount is a primitive int, so a missing count reads 0. Nothing ties it to the
         * length or content of troubleHistory.
         */
        private int troubleCount;
        private String troubleHistory;

        public String getBirthday() {
            return birthday;
        }

        public String getDiagnosticType() {
            return diagnosticType;
        }

        public String getFamilyEconomicSituation() {
            return familyEconomicSituation;
        }

        public String getFirstDiseaseTime() {
            return firstDiseaseTime;
        }

        public String getGuardian() {
            return guardian;
        }

        public String getGuardianIdNumber() {
            return guardianIdNumber;
        }

        public String getGuardianPhone() {
            return guardianPhone;
        }

        public String getHelpSituation() {
            return helpSituation;
        }

        public String getHospitalizationReason() {
            return hospitalizationReason;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getInvolvedManagement() {
            return involvedManagement;
        }

        public String getIsAllowance() {
            return isAllowance;
        }

        public String getLastTroubleTime() {
            return lastTroubleTime;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
        }

        public String getRehabilitationInstitutionName() {
            return rehabilitationInstitutionName;
        }

        public Integer getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getRiskAssessmentLevel() {
            return riskAssessmentLevel;
        }

        public String getSex() {
            return sex;
        }

        public String getTreatmentCondition() {
            return treatmentCondition;
        }

        public String getTreatmentHospitalName() {
            return treatmentHospitalName;
        }

        public int getTroubleCount() {
            return troubleCount;
        }

        public String getTroubleHistory() {
            return troubleHistory;
        }
    }
}
