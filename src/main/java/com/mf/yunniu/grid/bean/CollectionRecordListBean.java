/*
 * Maps a paged response of collection records grouped by date. data holds a total and rows, each
 * row is a date with its list of records, and each record carries a collect id, order number,
 * report and handle times, a collect status and an incident title among other fields. Unlike
 * AgencyBean, none of these nested classes implement Serializable, so as they stand they cannot be
 * put into an Intent as Serializable extras. Object-typed fields keep whatever the parser yields.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CollectionRecordListBean extends BaseResponse {

    /**
     * Null until it is set or parsed, so check it before reading rows.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counted separately from rows; nothing here ties it to rows.size() or to the number of
         * records across all dates.
         */
        private int total;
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
         * One date group; to flatten the list, a caller walks rows and then each recordList in
         * order.
         */
        public static class RowsBean {

            /**
             * The date is kept as text exactly as received, and any sorting or parsing happens
             * elsewhere.
             */
            private String date;
            /**
             * Null if the group has no list set, and it is returned as stored.
             */
            private List<RecordListBean> recordList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<RecordListBean> getRecordList() {
                return recordList;
            }

            public void setRecordList(List<RecordListBean> recordList) {
                this.recordList = recordList;
            }

            public static class RecordListBean {

                /**
                 * Primitive int, so a missing id reads as 0.
                 */
                private int collectId;
                private String handleType;
                private Object childHandelType;
                private String orderNo;
                private String reportedTime;
                private Object handleTime;
                /**
                 * groupByTime is a String here, unlike the Object field of the same name in
                 * AgencyBean rows, so it can be shown without a cast.
                 */
                private String groupByTime;
                private Object remark;
                private Object incidentPosition;
                private Object detailDesc;
                private Object imageList;
                private Object evidenceImageList;
                private Object reportedName;
                private Object reportedContact;
                /**
                 * collectStatus is a String while assignStatus below is Object, so only
                 * collectStatus can be compared as text directly.
                 */
                private String collectStatus;
                private Object assignStatus;
                private Object flowId;

                /**
                 * incidentTitle is a String and has no counterpart in AgencyBean rows.
                 */
                private String incidentTitle;

                public String getIncidentTitle() {
                    return incidentTitle;
                }

                public void setIncidentTitle(String incidentTitle) {
                    this.incidentTitle = incidentTitle;
                }

                public int getCollectId() {
                    return collectId;
                }

                public void setCollectId(int collectId) {
                    this.collectId = collectId;
                }

                public String getHandleType() {
                    return handleType;
                }

                public void setHandleType(String handleType) {
                    this.handleType = handleType;
                }

                /**
                 * Returns the raw parsed value; check its type before casting.
                 */
                public Object getChildHandelType() {
                    return childHandelType;
                }

                public void setChildHandelType(Object childHandelType) {
                    this.childHandelType = childHandelType;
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
                 * Object-typed, unlike reportedTime, so formatting it needs a type check first.
                 */
                public Object getHandleTime() {
                    return handleTime;
                }

                public void setHandleTime(Object handleTime) {
                    this.handleTime = handleTime;
                }

                public String getGroupByTime() {
                    return groupByTime;
                }

                public void setGroupByTime(String groupByTime) {
                    this.groupByTime = groupByTime;
                }

                public Object getRemark() {
                    return remark;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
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
                 * Returned as is, with no splitting of images here.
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

                public String getCollectStatus() {
                    return collectStatus;
                }

                public void setCollectStatus(String collectStatus) {
                    this.collectStatus = collectStatus;
                }

                /**
                 * Untyped, so it may be null or any parsed shape.
                 */
                public Object getAssignStatus() {
                    return assignStatus;
                }

                public void setAssignStatus(Object assignStatus) {
                    this.assignStatus = assignStatus;
                }

                /**
                 * flowId is Object here, as it is in AgencyBean rows.
                 */
                public Object getFlowId() {
                    return flowId;
                }

                public void setFlowId(Object flowId) {
                    this.flowId = flowId;
                }
            }
        }
    }
}
