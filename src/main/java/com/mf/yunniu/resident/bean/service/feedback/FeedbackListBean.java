/*
 * Holds a paged feedback response: a total and a list of rows. Each row has an int id, a matter
 * type name, a description and a creation time. All of them are read only through getters, and the
 * class sets none of them.
 */
package com.mf.yunniu.resident.bean.service.feedback;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class FeedbackListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * total and rows are separate fields, so nothing here makes total equal rows.size(); a
         * total that is never filled reads 0.
         */
        private int total;
        private List<RowsDTO> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {
            private String createTime;
            private String detailDesc;
            private int id;
            private String matterTypeName;

            public String getCreateTime() {
                return createTime;
            }

            public String getDetailDesc() {
                return detailDesc;
            }

            public int getId() {
                return id;
            }

            public String getMatterTypeName() {
                return matterTypeName;
            }
        }
    }
}
