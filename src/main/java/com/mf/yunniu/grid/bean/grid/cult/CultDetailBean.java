/*
 * Response for one cult-module record: data holds a Serializable DataDTO exposed through getters
 * only. Its 21 fields match AddCultBean's exactly except gridId and gridIds, so a loaded record
 * can fill an edit payload field by field, with the grid fields supplied separately.
 */
package com.mf.yunniu.grid.bean.grid.cult;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class CultDetailBean extends BaseResponse {
    /**
     * Stays null when the payload has no data object, so check getData() before reading fields.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Implements Serializable so the record can travel on its own by Java serialization; all its
     * fields are Strings or an int.
     */
    public static class DataDTO implements Serializable {
        private String birthday;
        private String concernDegree;
        private String denomination;
        private String denominationPosition;
        private String id;
        private String idNumber;
        private String liveAddress;
        private String nextVisitTime;
        private String originalWork;
        private String personnelDestination;
        private String phone;
        private String previousName;
        private String realisticPerformance;
        /**
         * Primitive int, so a missing residentId reads as 0 and passes straight into
         * AddCultBean.setResidentId without unboxing risk.
         */
        private int residentId;
        private String residentName;
        private String sex;
        private String transformationResult;
        private String transformationSituation;
        private String visitPeriod;
        private String workLiaison;
        private String workPhone;

        public String getBirthday() {
            return birthday;
        }

        public String getConcernDegree() {
            return concernDegree;
        }

        public String getDenomination() {
            return denomination;
        }

        public String getDenominationPosition() {
            return denominationPosition;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getNextVisitTime() {
            return nextVisitTime;
        }

        public String getOriginalWork() {
            return originalWork;
        }

        public String getPersonnelDestination() {
            return personnelDestination;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
        }

        public String getRealisticPerformance() {
            return realisticPerformance;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getSex() {
            return sex;
        }

        public String getTransformationResult() {
            return transformationResult;
        }

        public String getTransformationSituation() {
            return transformationSituation;
        }

        public String getVisitPeriod() {
            return visitPeriod;
        }

        public String getWorkLiaison() {
            return workLiaison;
        }

        public String getWorkPhone() {
            return workPhone;
        }
    }
}
