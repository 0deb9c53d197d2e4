/*
 * Paged visit list response: data holds a DataDTO with the current RowsDTO entries and an int
 * total, each row giving address, id, times, name and type.
 */
package com.mf.yunniu.grid.bean.grid.community;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class VisitListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RowsDTO> rows;
        /**
         * total reads 0 and rows reads null when absent.
         */
        private int total;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsDTO {
            private String address;
            /**
             * id is a String here, and VisitDetailBean's detail carries no id at all, so the list
             * row is where a visit's id is read.
             */
            private String id;
            private String interviewEndTime;
            private String interviewTime;
            private String name;
            private int type;

            public String getAddress() {
                return address;
            }

            public String getId() {
                return id;
            }

            public String getInterviewEndTime() {
                return interviewEndTime;
            }

            public String getInterviewTime() {
                return interviewTime;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
