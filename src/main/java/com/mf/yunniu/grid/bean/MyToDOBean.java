/*
 * Holds a paged list of to-do rows. MyToDOBean extends BaseResponse and adds a data field; its
 * DataBean pairs an int total with a list of RowsBean entries. Each RowsBean is a flat record with
 * plain getters and setters and no validation, so any reference field may be null and each
 * primitive defaults to 0 or false. Of all the row fields, only dataType gets a value before any
 * setter runs: it starts at DEAL.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The payload sits in data, and getData returns null until setData has been called.
 */
public class MyToDOBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, which the outer class does not declare, so a DataBean can be
     * serialized on its own; whether rows serializes too depends on the concrete List stored in
     * it.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored apart from rows and never checked against rows.size(), so a caller must not
         * assume the two match.
         */
        private int total;
        /**
         * May be null. getRows returns this same list object, so changes made through it alter the
         * bean.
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

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Patrol, incident and reply fields sit side by side in one class. Nothing here ties a
         * field group to a DataType value, so the caller decides which fields apply to a row.
         */
        public static class RowsBean implements Serializable {

            /**
             * Ordinals follow declaration order: DEAL is 0, CLOCK is 1 and REPORT is 2. Reordering
             * or inserting constants changes ordinal() for any code that relies on it.
             */
            public enum DataType{
                DEAL,//事件处理
                CLOCK,//巡更任务
                REPORT//事件上报
            }

            /**
             * The initializer runs when the row is constructed, so a row that never has
             * setDataType called reports DEAL.
             */
            private DataType dataType=DataType.DEAL;

            /**
             * Held as a String, so the codes in the comment must be compared as text, such as
             * "0".equals(taskType), not as numbers.
             */
            private String taskType;//(按钮点击方式：0备注，1事件处理)

            private String handleType;

            /**
             * Declared as Object although it carries the codes listed, so callers must check its
             * runtime type before comparing it with them.
             */
            private Object childHandelType;//(0执法、1拒绝整改/已完成、2督办签收、3督办回复。针对按钮点击时调用哪个接口

            /**
             * A primitive int, so an unset value reads as 0 and cannot be told apart from a real
             * 0.
             */
            private int patrolTypeId;

            /**
             * Both patrol time bounds are Object, unlike the String reportedTime and handleTime.
             * Nothing checks their type or that the begin time comes before the end time.
             */
            private Object patrolBeginTime;

            private Object patrolEndTime;

            private String orderNo;

            /**
             * Kept as raw text; no date format is parsed or checked here.
             */
            private String reportedTime;

            private String handleTime;
            private Object groupByTime;

            private Object patrolContent;

            private String remark;

            private String incidentFrom;

            private Object incidentPosition;

            private Object detailDesc;

            /**
             * Both image fields are typed as Object, so nothing guarantees they are lists; check
             * with instanceof before casting.
             */
            private Object imageList;

            private Object evidenceImageList;

            private Object reportedName;

            private Object reportedContact;

            /**
             * A free String with no allowed set of values enforced here.
             */
            private String status;
            private Object patrolClassify;
            private Object flowId;
            private Object patrolAddress;
            private Object patrolerName;
            private Object replyContent;
            private Object replyUserName;
            private Object replyTime;
            private Object incidentType;
            /**
             * A primitive boolean, so it is false until setReplyResident(true) is called.
             */
            private boolean replyResident;

            /**
             * Returns the stored value as is. setDataType accepts null, so this is non-null only
             * as long as no caller passes null.
             */
            public DataType getDataType() {
                return dataType;
            }

            public void setDataType(DataType dataType) {
                this.dataType = dataType;
            }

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
             * Returns the raw Object; see the field's comment for the codes it is expected to
             * hold.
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

            public String getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(String handleTime) {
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getIncidentFrom() {
                return incidentFrom;
            }

            public void setIncidentFrom(String incidentFrom) {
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
             * Uses the is prefix that JavaBeans expects for a boolean, so bean tools see the
             * property as replyResident.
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
