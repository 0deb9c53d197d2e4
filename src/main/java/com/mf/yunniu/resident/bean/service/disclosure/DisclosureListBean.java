/*
 * Holds a list response that signals further results with a hasNext flag instead of a total count;
 * data carries record, a list of entries with id, name, plot, release date and views.
 */
package com.mf.yunniu.resident.bean.service.disclosure;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class DisclosureListBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RecordDTO> record;
        /**
         * hasNext is a primitive boolean, so a response that omits it reads false.
         */
        private boolean hasNext;

        /**
         * Returns the stored list itself, not a copy; it is null if the response had no record
         * list.
         */
        public List<RecordDTO> getRecord() {
            return record;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class RecordDTO {
            private int id;
            private String name;
            private String plot;
            private String release_date;
            private String views;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPlot() {
                return plot;
            }

            public String getRelease_date() {
                return release_date;
            }

            public String getViews() {
                return views;
            }
        }
    }
}
