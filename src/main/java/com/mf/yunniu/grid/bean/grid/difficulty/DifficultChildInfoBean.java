/*
 * Response for one difficult-child record: data is a Serializable DataBean with getters only and
 * no setters. Many fields form groups around one support item, a status String with a paired time,
 * concrete measure and not-reason, for example compulsoryEducation with compulsoryTime,
 * compulsoryConcreteMeasure and notCompulsoryReason. Nothing in the class ties the members of a
 * group together, so which ones are filled for a given status depends entirely on the payload.
 */
package com.mf.yunniu.grid.bean.grid.difficulty;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class DifficultChildInfoBean extends BaseResponse {
    /**
     * Stays null when the payload has no data object, so check getData() before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String assistanceConcreteMeasure;
        /**
         * Time fields such as assistanceTime and compulsoryTime are unparsed Strings, so format
         * and ordering are not checked here.
         */
        private String assistanceTime;
        private String baseConcreteMeasure;
        private String careForServer;
        private String compulsoryConcreteMeasure;
        private String compulsoryEducation;
        private String compulsoryTime;
        private String difficultyReason;
        private String educationAssistance;
        private String educationFunding;
        private String fundingConcreteMeasure;
        private String fundingTime;
        /**
         * id and residentId are primitive ints, so absent values read as 0; this differs from the
         * String id used by the correction, cult and defraud detail beans.
         */
        private int id;
        private String idNumber;
        private String implSupervision;
        /**
         * Status-like fields such as isPoor, implSupervision and liftBase are Strings, so their
         * encoding is whatever the payload sends and no boolean conversion happens here.
         */
        private String isPoor;
        private String joinTime;
        private String liftBase;
        private String managementConcreteMeasure;
        private String managementTime;
        /**
         * Each not-reason field is read independently of its status field, so a payload may carry
         * both a status and a reason, or neither, and this class accepts either.
         */
        private String notAssistanceReason;
        private String notCompulsoryReason;
        private String notFundingReason;
        private String notJoinReason;
        private String notManagementReason;
        private String notPoorReason;
        private String notServerReason;
        private String notSupervisionReason;
        private String phone;
        private String poorMeasure;
        /**
         * poorTarget has no matching not-reason or time partner beyond poorTime, so it is read on
         * its own like remark and difficultyReason.
         */
        private String poorTarget;
        private String poorTime;
        private String remark;
        private String residenceManagement;
        private int residentId;
        private String residentName;
        private String serverConcreteMeasure;
        private String serverTime;
        private String supervisionConcreteMeasure;
        private String supervisionTime;

        public String getAssistanceConcreteMeasure() {
            return assistanceConcreteMeasure;
        }

        public String getAssistanceTime() {
            return assistanceTime;
        }

        public String getBaseConcreteMeasure() {
            return baseConcreteMeasure;
        }

        public String getCareForServer() {
            return careForServer;
        }

        public String getCompulsoryConcreteMeasure() {
            return compulsoryConcreteMeasure;
        }

        public String getCompulsoryEducation() {
            return compulsoryEducation;
        }

        public String getCompulsoryTime() {
            return compulsoryTime;
        }

        public String getDifficultyReason() {
            return difficultyReason;
        }

        public String getEducationAssistance() {
            return educationAssistance;
        }

        public String getEducationFunding() {
            return educationFunding;
        }

        public String getFundingConcreteMeasure() {
            return fundingConcreteMeasure;
        }

        public String getFundingTime() {
            return fundingTime;
        }

        public int getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getImplSupervision() {
            return implSupervision;
        }

        public String getIsPoor() {
            return isPoor;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getLiftBase() {
            return liftBase;
        }

        public String getManagementConcreteMeasure() {
            return managementConcreteMeasure;
        }

        public String getManagementTime() {
            return managementTime;
        }

        public String getNotAssistanceReason() {
            return notAssistanceReason;
        }

        public String getNotCompulsoryReason() {
            return notCompulsoryReason;
        }

        public String getNotFundingReason() {
            return notFundingReason;
        }

        public String getNotJoinReason() {
            return notJoinReason;
        }

        public String getNotManagementReason() {
            return notManagementReason;
        }

        public String getNotPoorReason() {
            return notPoorReason;
        }

        public String getNotServerReason() {
            return notServerReason;
        }

        public String getNotSupervisionReason() {
            return notSupervisionReason;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoorMeasure() {
            return poorMeasure;
        }

        public String getPoorTarget() {
            return poorTarget;
        }

        public String getPoorTime() {
            return poorTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getResidenceManagement() {
            return residenceManagement;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getServerConcreteMeasure() {
            return serverConcreteMeasure;
        }

        public String getServerTime() {
            return serverTime;
        }

        public String getSupervisionConcreteMeasure() {
            return supervisionConcreteMeasure;
        }

        public String getSupervisionTime() {
            return supervisionTime;
        }
    }
}
