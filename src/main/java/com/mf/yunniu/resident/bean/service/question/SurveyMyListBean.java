/*
 * Holds a paged list of survey entries as a total and rows. Each row gives a creation time, an id,
 * a survey id and a survey title.
 */
package com.mf.yunniu.resident.bean.service.question;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SurveyMyListBean extends BaseResponse {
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
            private String createTime;
            /**
             * id and surveyId are separate ints. surveyId has the same name and type as the field
             * SubmitSurveyBean sends.
             */
            private int id;
            private int surveyId;
            private String surveyTitle;

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public int getSurveyId() {
                return surveyId;
            }

            public String getSurveyTitle() {
                return surveyTitle;
            }
        }
    }
}
