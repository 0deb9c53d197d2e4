/*
 * Declares no field of its own. Its nested DataBean gathers a visitor record through setters:
 * community id and name, department id, start and end time, id number, name, number plate, phone,
 * reason, and the resident's id, name and phone. No getters are present.
 */
package com.mf.yunniu.resident.bean.service.visitor;

import com.mf.yunniu.common.network.BaseResponse;

public class VisitorBean extends BaseResponse {

    /**
     * DataBean is a static nested class, so it is built without a VisitorBean instance.
     */
    public static class DataBean {
        /**
         * communityId, deptId and residentId are primitive ints, so any left unset carry 0.
         */
        private int communityId;
        private String communityName;
        private int deptId;
        /**
         * startTime and endTime are Strings, and nothing here checks their format or that start
         * comes before end.
         */
        private String endTime;
        private String idNumber;
        private String name;
        private String numberPlate;
        private String phone;
        private String reason;
        private int residentId;
        private String residentName;
        private String residentPhone;
        private String startTime;

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberPlate(String numberPlate) {
            this.numberPlate = numberPlate;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResidentId(int residentId) {
            this.residentId = residentId;
        }

        public void setResidentName(String residentName) {
            this.residentName = residentName;
        }

        public void setResidentPhone(String residentPhone) {
            this.residentPhone = residentPhone;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
