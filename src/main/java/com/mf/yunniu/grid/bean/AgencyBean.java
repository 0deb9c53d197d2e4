/*
 * Maps a paged response of handled items. BaseResponse supplies its common fields, and data holds
 * a total count and a list of rows. Each row describes one item, such as a reported incident or a
 * patrol, with its order number, times, status and reply details. DataBean and RowsBean implement
 * Serializable, so a page or a single row can be put into an Intent or Bundle. Many row fields are
 * typed Object, so they take whatever value shape the parser yields, and callers must check the
 * type before use.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AgencyBean extends BaseResponse {

    /**
     * Stays null unless it is set or filled by the parser, so check it before reading rows.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole page object; nothing is merged with earlier data.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * A count kept separately from rows; nothing here keeps it equal to rows.size(), and it
         * reads 0 when absent.
         */
        private int total;

        /**
         * May be null if never set, and it is returned as stored.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Stores the list reference, so later changes to the passed list show through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One item in the page. The String, int and boolean fields have fixed types, while the
         * Object fields hold whatever the parser put there.
         */
        public static class RowsBean implements Serializable {

            /**
             * handleType and status are Strings a caller can compare directly, while
             * childHandelType is kept as a raw Object.
             */
            private String handleType;
            private Object childHandelType;
            private String orderNo;
            /**
             * reportedTime is a String, while handleTime, groupByTime and the patrol and reply
             * times are Object, so only reportedTime can be shown without a cast or conversion.
             */
            private String reportedTime;
            private Object handleTime;
            private Object groupByTime;
            private Object patrolContent;
            private Object remark;
            private Object incidentFrom;
            private Object incidentPosition;
            private Object detailDesc;
            private Object imageList;
            private Object evidenceImageList;
            private Object reportedName;
            private Object reportedContact;
            private String status;
            private Object patrolClassify;
            private Object flowId;
            private Object patrolAddress;
            private Object patrolBeginTime;
            private Object patrolEndTime;
            /**
             * Primitive, so a missing value reads as 0 and cannot be told apart from a real 0.
             */
            private int patrolTypeId;
            private Object patrolerName;
            private Object replyContent;
            private Object replyUserName;
            private Object replyTime;
            private Object incidentType;
            /**
             * Primitive boolean, so an absent value reads as false.
             */
            private boolean replyResident;

            /**
             * A String, so it can be compared directly like handleType and status.
             */
            private String taskType;

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getHandleType() {
                return handleType;
            }

            public void setHandleType(String handleType) {
                this.handleType = handleType;
            }

            /**
             * Returns the raw object; its runtime type depends on the parsed value, so check it
             * with instanceof before casting.
             */
            public Object getChildHandelType() {
                return childHandelType;
            }

            public void setChildHandelType(Object childHandelType) {
                this.childHandelType = childHandelType;
            }

            public int getPatrolTypeId() {
                return patrolTypeId;
            }

            public void setPatrolTypeId(int patrolTypeId) {
                this.patrolTypeId = patrolTypeId;
            }

            public Object getPatrolBeginTime() {
                return patrolBeginTime;
            }

            public void setPatrolBeginTime(Object patrolBeginTime) {
                this.patrolBeginTime = patrolBeginTime;
            }

            public Object getPatrolEndTime() {
                return patrolEndTime;
            }

            public void setPatrolEndTime(Object patrolEndTime) {
                this.patrolEndTime = patrolEndTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getReportedTime() {
                return reportedTime;
            }

            public void setReportedTime(String reportedTime) {
                this.reportedTime = reportedTime;
            }

            /**
             * Object-typed, unlike reportedTime, so format it only after checking what it holds.
             */
            public Object getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(Object handleTime) {
                this.handleTime = handleTime;
            }

            public Object getGroupByTime() {
                return groupByTime;
            }

            public void setGroupByTime(Object groupByTime) {
                this.groupByTime = groupByTime;
            }

            public Object getPatrolContent() {
                return patrolContent;
            }

            public void setPatrolContent(Object patrolContent) {
                this.patrolContent = patrolContent;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getIncidentFrom() {
                return incidentFrom;
            }

            public void setIncidentFrom(Object incidentFrom) {
                this.incidentFrom = incidentFrom;
            }

            public Object getIncidentPosition() {
                return incidentPosition;
            }

            public void setIncidentPosition(Object incidentPosition) {
                this.incidentPosition = incidentPosition;
            }

            public Object getDetailDesc() {
                return detailDesc;
            }

            public void setDetailDesc(Object detailDesc) {
                this.detailDesc = detailDesc;
            }

            /**
             * Untyped: whatever the parser produced is returned as is, with no splitting or
             * counting here.
             */
            public Object getImageList() {
                return imageList;
            }

            public void setImageList(Object imageList) {
                this.imageList = imageList;
            }

            public Object getEvidenceImageList() {
                return evidenceImageList;
            }

            public void setEvidenceImageList(Object evidenceImageList) {
                this.evidenceImageList = evidenceImageList;
            }

            public Object getReportedName() {
                return reportedName;
            }

            public void setReportedName(Object reportedName) {
                this.reportedName = reportedName;
            }

            public Object getReportedContact() {
                return reportedContact;
            }

            public void setReportedContact(Object reportedContact) {
                this.reportedContact = reportedContact;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Object getPatrolClassify() {
                return patrolClassify;
            }

            public void setPatrolClassify(Object patrolClassify) {
                this.patrolClassify = patrolClassify;
            }

            public Object getFlowId() {
                return flowId;
            }

            public void setFlowId(Object flowId) {
                this.flowId = flowId;
            }

            public Object getPatrolAddress() {
                return patrolAddress;
            }

            public void setPatrolAddress(Object patrolAddress) {
                this.patrolAddress = patrolAddress;
            }

            public Object getPatrolerName() {
                return patrolerName;
            }

            public void setPatrolerName(Object patrolerName) {
                this.patrolerName = patrolerName;
            }

            public Object getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(Object replyContent) {
                this.replyContent = replyContent;
            }

            public Object getReplyUserName() {
                return replyUserName;
            }

            public void setReplyUserName(Object replyUserName) {
                this.replyUserName = replyUserName;
            }

            public Object getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(Object replyTime) {
                this.replyTime = replyTime;
            }

            public Object getIncidentType() {
                return incidentType;
            }

            public void setIncidentType(Object incidentType) {
                this.incidentType = incidentType;
            }

            /**
             * Uses the is-prefixed getter form for the boolean, following bean naming.
             */
            public boolean isReplyResident() {
                return replyResident;
            }

            public void setReplyResident(boolean replyResident) {
                this.replyResident = replyResident;
            }
        }
    }
}
