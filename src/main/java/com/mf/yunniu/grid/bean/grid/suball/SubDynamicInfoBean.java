/*
 * Holds one detailed entry from a server response, read through getData() and the DataBean
 * getters. It covers identity fields, a check situation, an approval time and several result
 * fields. All of them are read-only once filled.
 */
package com.mf.yunniu.grid.bean.grid.suball;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class SubDynamicInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable works for the whole entry because every field is a String or an int.
     */
    public static class DataBean implements Serializable {
        private String approveTime;
        private String checkSituation;
        /**
         * id and residentId are ints and read 0 when absent, so 0 doubles as the missing value.
         */
        private int id;
        private String idNumber;
        private String phone;
        private int residentId;
        private String residentName;
        private String resultAdjustmentContent;
        private String resultAdjustmentReason;
        /**
         * The result fields and approveTime are plain Strings with no parsing, so times come back
         * in whatever format was received. A field left empty by the sender stays null.
         */
        private String resultDelayTime;
        private String resultDelayType;
        private String resultStopReason;
        private String resultType;
        private String type;

        public String getApproveTime() {
            return approveTime;
        }

        public String getCheckSituation() {
            return checkSituation;
        }

        public int getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getPhone() {
            return phone;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getResultAdjustmentContent() {
            return resultAdjustmentContent;
        }

        public String getResultAdjustmentReason() {
            return resultAdjustmentReason;
        }

        public String getResultDelayTime() {
            return resultDelayTime;
        }

        public String getResultDelayType() {
            return resultDelayType;
        }

        public String getResultStopReason() {
            return resultStopReason;
        }

        public String getResultType() {
            return resultType;
        }

        public String getType() {
            return type;
        }
    }
}
