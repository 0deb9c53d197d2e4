/*
 * Holds a response whose data is a list of records, each a plain bag of properties with getters
 * and setters and no logic. A parser fills the outer list and each DataDTO, and callers then read
 * entries back through getData(). Nothing is validated or derived here, so whatever the response
 * carries, nulls included, passes straight through to the caller.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CivilizationPointListBean extends BaseResponse {

    /**
     * Null until set, so callers iterating getData() must check for null first; an empty list and
     * an absent list are different values here.
     */
    private List<DataDTO> data;

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it are
     * seen through this bean.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static, so a parser can create entries without an instance of the outer class.
     */
    public static class DataDTO {

        /**
         * Typed as Object, so any JSON value can land here, such as a number, a string or a nested
         * structure, or null. Readers must check the runtime type before casting.
         */
        private Object id;
        private Object cultureId;
        /**
         * Primitive, so an absent key leaves 0 rather than null, and a grade of 0 cannot be told
         * apart from no grade at all.
         */
        private int grade;
        private String giveBy;
        private Object activityId;
        /**
         * Also primitive: a missing value reads as 0, just as for grade.
         */
        private int from;
        private String fromTxt;
        /**
         * Kept as the raw string from the response; no date parsing or format check happens here.
         */
        private String time;
        /**
         * The remaining Object fields follow the same rule as id: their runtime type is whatever
         * the parser produced, and each may be null.
         */
        private Object operateZero;
        private Object addOperate;
        private Object residentIds;
        private Object totalGrade;
        private Object checkedAccountList;
        private Object residentId;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getCultureId() {
            return cultureId;
        }

        public void setCultureId(Object cultureId) {
            this.cultureId = cultureId;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getGiveBy() {
            return giveBy;
        }

        public void setGiveBy(String giveBy) {
            this.giveBy = giveBy;
        }

        public Object getActivityId() {
            return activityId;
        }

        public void setActivityId(Object activityId) {
            this.activityId = activityId;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public String getFromTxt() {
            return fromTxt;
        }

        public void setFromTxt(String fromTxt) {
            this.fromTxt = fromTxt;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Object getOperateZero() {
            return operateZero;
        }

        public void setOperateZero(Object operateZero) {
            this.operateZero = operateZero;
        }

        public Object getAddOperate() {
            return addOperate;
        }

        public void setAddOperate(Object addOperate) {
            this.addOperate = addOperate;
        }

        public Object getResidentIds() {
            return residentIds;
        }

        public void setResidentIds(Object residentIds) {
            this.residentIds = residentIds;
        }

        public Object getTotalGrade() {
            return totalGrade;
        }

        public void setTotalGrade(Object totalGrade) {
            this.totalGrade = totalGrade;
        }

        public Object getCheckedAccountList() {
            return checkedAccountList;
        }

        public void setCheckedAccountList(Object checkedAccountList) {
            this.checkedAccountList = checkedAccountList;
        }

        public Object getResidentId() {
            return residentId;
        }

        public void setResidentId(Object residentId) {
            this.residentId = residentId;
        }
    }
}
