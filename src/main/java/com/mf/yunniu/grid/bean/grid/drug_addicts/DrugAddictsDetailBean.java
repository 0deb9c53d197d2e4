/*
 * Holds a single-record response whose data has the same field names and types as
 * AddDrugAddictsBean, minus gridId and gridIds. That makes it possible to load a record into the
 * request object field by field. The inner record is Serializable, so it can be passed along
 * without the wrapping response, and all its fields are read-only.
 */
package com.mf.yunniu.grid.bean.grid.drug_addicts;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class DrugAddictsDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Serializable with no declared serialVersionUID, so the runtime derives one from the fields,
     * and adding or renaming a field changes it.
     */
    public static class DataDTO implements Serializable {
        private String addictsReason;
        private String addictsStatus;
        private String birthday;
        private String concernDegree;
        private String controlName;
        private String controlPhone;
        private String controlSituation;
        private String crimeHistory;
        private String crimeSituation;
        /**
         * Kept as raw text from the response; no parsing or range check happens here.
         */
        private String firstDiscoveryTime;
        private String helperName;
        private String helperPhone;
        private String helperSituation;
        private String id;
        private String idNumber;
        private String liveAddress;
        private String phone;
        private String previousName;
        /**
         * An Integer, so a record without a resident yields null rather than 0.
         */
        private Integer residentId;
        private String residentName;
        private String sex;

        public String getAddictsReason() {
            return addictsReason;
        }

        public String getAddictsStatus() {
            return addictsStatus;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getConcernDegree() {
            return concernDegree;
        }

        public String getControlName() {
            return controlName;
        }

        public String getControlPhone() {
            return controlPhone;
        }

        public String getControlSituation() {
            return controlSituation;
        }

        public String getCrimeHistory() {
            return crimeHistory;
        }

        public String getCrimeSituation() {
            return crimeSituation;
        }

        public String getFirstDiscoveryTime() {
            return firstDiscoveryTime;
        }

        public String getHelperName() {
            return helperName;
        }

        public String getHelperPhone() {
            return helperPhone;
        }

        public String getHelperSituation() {
            return helperSituation;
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

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
        }

        /**
         * Can return null, and assigning the result straight to an int throws NullPointerException
         * in that case.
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
    }
}
