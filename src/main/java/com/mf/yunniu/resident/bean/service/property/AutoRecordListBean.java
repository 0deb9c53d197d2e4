/*
 * Holds a response whose data is a flat list of records, each giving a status, a cause, who
 * operated and when. There is no total, unlike the paged list beans.
 */
package com.mf.yunniu.resident.bean.service.property;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class AutoRecordListBean extends BaseResponse {
    /**
     * getData returns this list itself, not a copy, so a caller's changes show in the bean.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String cause;
        private String operateBy;
        private String operateTime;
        private String status;

        public String getCause() {
            return cause;
        }

        public String getOperateBy() {
            return operateBy;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
