/*
 * Holds one repair record as the response payload: the requester's community, name and phone, the
 * request content and creation time, the repair number, date and content, and a worker name and
 * phone. All ten fields are Strings with no setters, so each stays null until written
 * reflectively, and dates arrive as text that callers must parse if they need them as dates.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

public class RepairDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String communityName;
        private String content;
        private String createTime;
        private String name;
        private String phone;
        private String repairContent;
        private String repairDate;
        private String repairNumber;
        private String workerName;
        private String workerPhone;

        public String getCommunityName() {
            return communityName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRepairContent() {
            return repairContent;
        }

        public String getRepairDate() {
            return repairDate;
        }

        public String getRepairNumber() {
            return repairNumber;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getWorkerPhone() {
            return workerPhone;
        }
    }
}
