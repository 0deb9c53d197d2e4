/*
 * Holds a paged list of property notices as rows plus a total. Each row carries an int
 * announcement id, a title and an update time.
 */
package com.mf.yunniu.resident.bean.service.property;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PropertyNoticeListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RowsDTO> rows;
        private int total;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsDTO {
            /**
             * announcementId is a primitive int, so a row where it is never filled reads 0, not
             * null.
             */
            private int announcementId;
            private String title;
            private String updateTime;

            public int getAnnouncementId() {
                return announcementId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
