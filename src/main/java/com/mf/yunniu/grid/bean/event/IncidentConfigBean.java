/*
 * Holds an incident configuration response: BaseResponse plus a DataDTO of six int settings and
 * four department-id fields typed Object. The class only stores and returns these values through
 * plain getters and setters; nothing in it ties an int setting to the department-id field that
 * shares its name.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

public class IncidentConfigBean extends BaseResponse {

    /**
     * Null until setData runs, so getData() must be checked before reading settings from it.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built on its own without an IncidentConfigBean instance.
     */
    public static class DataDTO {
        /**
         * All six settings are primitive int, so a setting never set reads as 0, the same as one
         * explicitly set to 0.
         */
        private int model;
        private int districtAq;
        private int autoArchiving;
        private int toLastGridman;
        private int gridmanSelectHandler;
        private int gridmanSelectHandlerStreet;
        /**
         * The four DeptIds fields are declared Object, so they take any value and a caller must
         * check the runtime type before casting to a list or a string.
         */
        private Object autoArchivingDeptIds;
        private Object toLastGridmanDeptIds;
        private Object gridmanSelectHandlerDeptIds;
        private Object gridmanSelectHandlerStreetDeptIds;

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public int getDistrictAq() {
            return districtAq;
        }

        public void setDistrictAq(int districtAq) {
            this.districtAq = districtAq;
        }

        public int getAutoArchiving() {
            return autoArchiving;
        }

        public void setAutoArchiving(int autoArchiving) {
            this.autoArchiving = autoArchiving;
        }

        public int getToLastGridman() {
            return toLastGridman;
        }

        public void setToLastGridman(int toLastGridman) {
            this.toLastGridman = toLastGridman;
        }

        public int getGridmanSelectHandler() {
            return gridmanSelectHandler;
        }

        public void setGridmanSelectHandler(int gridmanSelectHandler) {
            this.gridmanSelectHandler = gridmanSelectHandler;
        }

        public int getGridmanSelectHandlerStreet() {
            return gridmanSelectHandlerStreet;
        }

        public void setGridmanSelectHandlerStreet(int gridmanSelectHandlerStreet) {
            this.gridmanSelectHandlerStreet = gridmanSelectHandlerStreet;
        }

        /**
         * Returns the stored reference unchanged, or null if it was never set.
         */
        public Object getAutoArchivingDeptIds() {
            return autoArchivingDeptIds;
        }

        public void setAutoArchivingDeptIds(Object autoArchivingDeptIds) {
            this.autoArchivingDeptIds = autoArchivingDeptIds;
        }

        public Object getToLastGridmanDeptIds() {
            return toLastGridmanDeptIds;
        }

        public void setToLastGridmanDeptIds(Object toLastGridmanDeptIds) {
            this.toLastGridmanDeptIds = toLastGridmanDeptIds;
        }

        public Object getGridmanSelectHandlerDeptIds() {
            return gridmanSelectHandlerDeptIds;
        }

        public void setGridmanSelectHandlerDeptIds(Object gridmanSelectHandlerDeptIds) {
            this.gridmanSelectHandlerDeptIds = gridmanSelectHandlerDeptIds;
        }

        public Object getGridmanSelectHandlerStreetDeptIds() {
            return gridmanSelectHandlerStreetDeptIds;
        }

        public void setGridmanSelectHandlerStreetDeptIds(Object gridmanSelectHandlerStreetDeptIds) {
            this.gridmanSelectHandlerStreetDeptIds = gridmanSelectHandlerStreetDeptIds;
        }
    }
}
