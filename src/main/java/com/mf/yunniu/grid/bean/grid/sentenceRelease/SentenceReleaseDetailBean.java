/*
 * Holds one release record from a server response, read through getData() and the DataDTO getters,
 * and read-only once filled. Its field names match AddSentenceReleaseBean apart from gridId and
 * gridIds. Each getter here therefore pairs with a setter there when a record is copied into that
 * bean.
 */
package com.mf.yunniu.grid.bean.grid.sentenceRelease;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class SentenceReleaseDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Implements Serializable so the record can travel through Java serialization, and every field
     * is a String or an int, so none of them blocks that.
     */
    public static class DataDTO implements Serializable {
        private String birthday;
        private String convergenceSituation;
        private String convergenceTime;
        private String helpSituation;
        private String id;
        private String idNumber;
        /**
         * These flags are Strings, so any check against them must compare text rather than a
         * boolean.
         */
        private String isCrimeAgain;
        private String isRecidivism;
        private String liveAddress;
        private String noPlacementReason;
        private String originalCharge;
        private String originalImprisonmentPlace;
        /**
         * Times and periods arrive as Strings and are handed back as received, with no parsing.
         */
        private String originalOutPrisonTime;
        private String originalSentencePeriod;
        private String originalWork;
        private String phone;
        private String previousName;
        /**
         * residentId reads 0 when absent, while id is a String and reads null.
         */
        private int residentId;
        private String residentName;
        private String sex;

        public String getBirthday() {
            return birthday;
        }

        public String getConvergenceSituation() {
            return convergenceSituation;
        }

        public String getConvergenceTime() {
            return convergenceTime;
        }

        public String getHelpSituation() {
            return helpSituation;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getIsCrimeAgain() {
            return isCrimeAgain;
        }

        public String getIsRecidivism() {
            return isRecidivism;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getNoPlacementReason() {
            return noPlacementReason;
        }

        public String getOriginalCharge() {
            return originalCharge;
        }

        public String getOriginalImprisonmentPlace() {
            return originalImprisonmentPlace;
        }

        public String getOriginalOutPrisonTime() {
            return originalOutPrisonTime;
        }

        public String getOriginalSentencePeriod() {
            return originalSentencePeriod;
        }

        public String getOriginalWork() {
            return originalWork;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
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
    }
}
