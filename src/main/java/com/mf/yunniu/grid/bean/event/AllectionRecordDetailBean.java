/*
 * Wraps the detail response of one reported matter: type and sub-type names, a description, an
 * image list, an importance level, its source, an order number, a position, the reporter's name
 * and contact, the report time and a status.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class AllectionRecordDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String childMatterTypeName;
        private String detailDesc;
        /**
         * imageList may be null or empty; code showing the images must handle both.
         */
        private List<String> imageList;
        /**
         * importantLevel is a primitive int, so a missing level reads as 0, the same as a real
         * level of 0.
         */
        private int importantLevel;
        private String incidentFrom;
        private String matterTypeName;
        private String orderNo;
        private String position;
        private String reportedContact;
        private String reportedName;
        private String reportedTime;
        /**
         * status is text, so checks against it compare strings, not numbers.
         */
        private String status;

        public String getChildMatterTypeName() {
            return childMatterTypeName;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getImportantLevel() {
            return importantLevel;
        }

        public String getIncidentFrom() {
            return incidentFrom;
        }

        public String getMatterTypeName() {
            return matterTypeName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPosition() {
            return position;
        }

        public String getReportedContact() {
            return reportedContact;
        }

        public String getReportedName() {
            return reportedName;
        }

        public String getReportedTime() {
            return reportedTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
