/*
 * Holds the response for one community-correction record as a BaseResponse subclass carrying a
 * single nested DataDTO. No field has a setter or constructor argument, so values arrive only
 * through reflective deserialization and otherwise keep their defaults, which is null for every
 * field here because even residentId is a boxed Integer. DataDTO alone implements Serializable, so
 * a loaded record can be passed on by Java serialization without the outer wrapper.
 */
package com.mf.yunniu.grid.bean.grid.communityCorrection;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class CorrectionDetailBean extends BaseResponse {
    /**
     * Stays null when the payload has no data object, so callers must check getData() before
     * reading any field.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String birthday;
        private String concernDegree;
        /**
         * Start and end times are raw Strings, so no parsing, format check or start-before-end
         * ordering happens here; parse them before comparing.
         */
        private String correctionEndTime;
        private String correctionStartTime;
        private String correctionType;
        private String crimeType;
        private String fourHistories;
        private String id;
        private String idNumber;
        /**
         * Flag-named fields such as isRecidivism and isSetupCorrectionTeam are Strings, not
         * booleans, so their encoding is whatever the payload sends.
         */
        private String isRecidivism;
        private String isSetupCorrectionTeam;
        private String liveAddress;
        private String originalSentence;
        private String originalSentenceEndTime;
        private String originalSentenceStartTime;
        private String personnelNumber;
        private String phone;
        private String previousName;
        private String receivingMode;
        /**
         * Boxed Integer, unlike the int residentId in the cult and defraud detail beans, so an
         * absent value reads as null rather than 0.
         */
        private Integer residentId;
        private String residentName;
        private String sex;
        private String terminationType;
        private String threeInvolve;

        public String getBirthday() {
            return birthday;
        }

        public String getConcernDegree() {
            return concernDegree;
        }

        public String getCorrectionEndTime() {
            return correctionEndTime;
        }

        public String getCorrectionStartTime() {
            return correctionStartTime;
        }

        public String getCorrectionType() {
            return correctionType;
        }

        public String getCrimeType() {
            return crimeType;
        }

        public String getFourHistories() {
            return fourHistories;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getIsRecidivism() {
            return isRecidivism;
        }

        public String getIsSetupCorrectionTeam() {
            return isSetupCorrectionTeam;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getOriginalSentence() {
            return originalSentence;
        }

        public String getOriginalSentenceEndTime() {
            return originalSentenceEndTime;
        }

        public String getOriginalSentenceStartTime() {
            return originalSentenceStartTime;
        }

        public String getPersonnelNumber() {
            return personnelNumber;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
        }

        public String getReceivingMode() {
            return receivingMode;
        }

        /**
         * Returns the boxed value directly; assigning it to an int throws NullPointerException
         * when the payload omitted residentId.
         */
        public Integer getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getSex() {
            return sex;
        }

        public String getTerminationType() {
            return terminationType;
        }

        public String getThreeInvolve() {
            return threeInvolve;
        }
    }
}
