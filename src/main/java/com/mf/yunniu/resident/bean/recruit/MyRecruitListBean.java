/*
 * Holds a list response: DataDTO gives a total and rows, where each RowsDTO carries an id, name,
 * cover URL, creator, begin time and status. Nothing here writes the fields, so they stay null or
 * 0 until filled reflectively.
 */
package com.mf.yunniu.resident.bean.recruit;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class MyRecruitListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int total;
        private List<RowsDTO> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {
            private String beginTime;
            private String coverUrl;
            private String createBy;
            private int id;
            private String name;
            /**
             * status is a String here, so comparisons against it must use String values rather
             * than int codes.
             */
            private String status;

            public String getBeginTime() {
                return beginTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCreateBy() {
                return createBy;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
