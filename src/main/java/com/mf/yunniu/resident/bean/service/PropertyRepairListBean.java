/*
 * Holds a list response of repair records: data gives rows plus a total, and each row has an id,
 * repair number, content, creation time and status. No setters exist, so fields stay null or 0
 * until filled reflectively.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PropertyRepairListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {
            private String content;
            private String createTime;
            private int repairId;
            private String repairNumber;
            /**
             * status is an int code whose meaning is not defined here; a missing value reads 0.
             */
            private int status;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getRepairId() {
                return repairId;
            }

            public String getRepairNumber() {
                return repairNumber;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
