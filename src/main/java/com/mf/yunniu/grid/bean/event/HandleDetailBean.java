/*
 * Models the detail response for one handled order: BaseResponse plus a single DataBean carrying
 * the order's level, type codes, report and handling times, location, description, images,
 * reporter, status, patrol fields and any reply to the resident. Every field is exposed by a plain
 * hand-written getter and setter with no logic, so values come back exactly as set. Fields typed
 * Object take whatever value is stored, and primitive fields fall back to 0 or false when never
 * set.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class HandleDetailBean extends BaseResponse {

    /**
     * Null until setData is called; callers chaining getData().getX() must handle a null data
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be created without an enclosing HandleDetailBean instance.
     */
    public static class DataBean {
        /**
         * int, so an absent level reads as 0 and cannot be told apart from an explicit 0.
         */
        private int importantLevel;
        /**
         * taskType and handleType are Strings here, while EventHandlingBean holds taskType as
         * Integer, so moving a value between the two beans needs a parse or a toString.
         */
        private String taskType;
        private String handleType;
        private String childHandelType;
        /**
         * Object-typed fields such as this one accept any value; a caller must check the runtime
         * type before casting, since a wrong cast throws ClassCastException.
         */
        private Object patrolTypeId;
        private Object patrolBeginTime;
        private Object patrolEndTime;
        private String orderNo;
        /**
         * Times are kept as Strings as stored; no parsing into a date type happens in this class.
         */
        private String reportedTime;
        private Object handleTime;
        private Object groupByTime;
        private Object patrolContent;
        private Object remark;
        private String incidentFrom;
        private String incidentPosition;
        private String detailDesc;
        /**
         * imageList is typed List<String>, while evidenceImageList is a bare Object, so the two
         * image collections must be read differently.
         */
        private List<String> imageList;
        private Object evidenceImageList;
        private String reportedName;
        private String reportedContact;
        private String status;
        private Object patrolClassify;
        private Object flowId;
        private Object patrolAddress;
        private Object patrolerName;
        /**
         * Like importantLevel, an int that reads as 0 when unset, never null.
         */
        private int incidentType;
        private String replyContent;
        private String replyUserName;
        private String replyTime;
        /**
         * A boolean that is false until set; its getter follows the JavaBeans is-prefix form,
         * isReplyResident, rather than getReplyResident.
         */
        private boolean replyResident;

        public int getImportantLevel() {
            return importantLevel;
        }

        public void setImportantLevel(int importantLevel) {
            this.importantLevel = importantLevel;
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
         * The accessors repeat the field's spelling childHandelType, so the bean property carries
         * that exact name.
         */
        public String getChildHandelType() {
            return childHandelType;
        }

        public void setChildHandelType(String childHandelType) {
            this.childHandelType = childHandelType;
        }

        public Object getPatrolTypeId() {
            return patrolTypeId;
        }

        public void setPatrolTypeId(Object patrolTypeId) {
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

        public String getIncidentFrom() {
            return incidentFrom;
        }

        public void setIncidentFrom(String incidentFrom) {
            this.incidentFrom = incidentFrom;
        }

        public String getIncidentPosition() {
            return incidentPosition;
        }

        public void setIncidentPosition(String incidentPosition) {
            this.incidentPosition = incidentPosition;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show up in this bean.
         */
        public List<String> getImageList() {
            return imageList;
        }

        /**
         * Stores the given list reference as is, with no copy and no null check.
         */
        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public Object getEvidenceImageList() {
            return evidenceImageList;
        }

        public void setEvidenceImageList(Object evidenceImageList) {
            this.evidenceImageList = evidenceImageList;
        }

        public String getReportedName() {
            return reportedName;
        }

        public void setReportedName(String reportedName) {
            this.reportedName = reportedName;
        }

        public String getReportedContact() {
            return reportedContact;
        }

        public void setReportedContact(String reportedContact) {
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

        /**
         * The reply fields replyContent, replyUserName, replyTime and replyResident are
         * independent; setting one does not touch the others.
         */
        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public int getIncidentType() {
            return incidentType;
        }

        public void setIncidentType(int incidentType) {
            this.incidentType = incidentType;
        }

        public boolean isReplyResident() {
            return replyResident;
        }

        public void setReplyResident(boolean replyResident) {
            this.replyResident = replyResident;
        }
    }
}
