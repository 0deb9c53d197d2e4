/*
 * Wraps the handling history of one incident: data holds an incident type and a list of history
 * entries. Each entry groups its fields by stage prefix (generate, assign, deptHandle,
 * griderHandle and archiveHandle), with times, user names, department names, reasons, suggestions
 * and statuses for each stage. Most values are strings; archiveHandleSuggestion and
 * deptHandleStatus are ints, so those two read 0 when absent while the string fields read null.
 * Every field has only a getter.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class IncidentFlowDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HistoryListBean> historyList;
        /**
         * incidentType is a primitive int, so an absent type reads as 0.
         */
        private int incidentType;

        public List<HistoryListBean> getHistoryList() {
            return historyList;
        }

        public int getIncidentType() {
            return incidentType;
        }

        /**
         * One history entry carries fields for every stage at once; which are filled depends on
         * the data received, so any string getter may return null.
         */
        public static class HistoryListBean {
            private String archiveHandleBackReason;
            private String archiveHandleReason;
            /**
             * archiveHandleSuggestion is an int while deptHandleSuggestion and
             * griderHandleSuggestion are strings, so code comparing suggestions across stages must
             * convert one side.
             */
            private int archiveHandleSuggestion;
            private String archiveHandleTime;
            private String archiveHandleUserDeptName;
            private String archiveHandleUserName;
            /**
             * assignDeptNames is a single string, not a list, so per-department handling needs the
             * caller to split it.
             */
            private String assignDeptNames;
            private String assignReason;
            private String assignTime;
            private String assignUserDeptName;
            private String assignUserName;
            private String deptHandleAssignChildMatterName;
            /**
             * deptHandleAssignGriders is likewise one string rather than a list of people.
             */
            private String deptHandleAssignGriders;
            private String deptHandleAssignMatterName;
            private String deptHandleBackReason;
            /**
             * deptHandleStatus is an int whereas griderHandleStatus and status are strings, so
             * each status field needs its own comparison type.
             */
            private int deptHandleStatus;
            private String deptHandleSuggestion;
            private String deptHandleTime;
            private String deptHandleUserDeptName;
            private String deptHandleUserName;
            private String generateTime;
            private String generateUserName;
            private String griderHandleBackReason;
            /**
             * griderHandleEvidenceImageUrls is one string rather than a list, so showing several
             * images requires splitting it; this class sets no separator.
             */
            private String griderHandleEvidenceImageUrls;
            private String griderHandleStatus;
            private String griderHandleSuggestion;
            private String griderHandleTime;
            private String griderHandleUserName;
            private String remark;
            private String status;

            public String getArchiveHandleBackReason() {
                return archiveHandleBackReason;
            }

            public String getArchiveHandleReason() {
                return archiveHandleReason;
            }

            public int getArchiveHandleSuggestion() {
                return archiveHandleSuggestion;
            }

            public String getArchiveHandleTime() {
                return archiveHandleTime;
            }

            public String getArchiveHandleUserDeptName() {
                return archiveHandleUserDeptName;
            }

            public String getArchiveHandleUserName() {
                return archiveHandleUserName;
            }

            public String getAssignDeptNames() {
                return assignDeptNames;
            }

            public String getAssignReason() {
                return assignReason;
            }

            public String getAssignTime() {
                return assignTime;
            }

            public String getAssignUserDeptName() {
                return assignUserDeptName;
            }

            public String getAssignUserName() {
                return assignUserName;
            }

            public String getDeptHandleAssignChildMatterName() {
                return deptHandleAssignChildMatterName;
            }

            public String getDeptHandleAssignGriders() {
                return deptHandleAssignGriders;
            }

            public String getDeptHandleAssignMatterName() {
                return deptHandleAssignMatterName;
            }

            public String getDeptHandleBackReason() {
                return deptHandleBackReason;
            }

            public int getDeptHandleStatus() {
                return deptHandleStatus;
            }

            public String getDeptHandleSuggestion() {
                return deptHandleSuggestion;
            }

            public String getDeptHandleTime() {
                return deptHandleTime;
            }

            public String getDeptHandleUserDeptName() {
                return deptHandleUserDeptName;
            }

            public String getDeptHandleUserName() {
                return deptHandleUserName;
            }

            public String getGenerateTime() {
                return generateTime;
            }

            public String getGenerateUserName() {
                return generateUserName;
            }

            public String getGriderHandleBackReason() {
                return griderHandleBackReason;
            }

            public String getGriderHandleEvidenceImageUrls() {
                return griderHandleEvidenceImageUrls;
            }

            public String getGriderHandleStatus() {
                return griderHandleStatus;
            }

            public String getGriderHandleSuggestion() {
                return griderHandleSuggestion;
            }

            public String getGriderHandleTime() {
                return griderHandleTime;
            }

            public String getGriderHandleUserName() {
                return griderHandleUserName;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
