/*
 * Maps a page of the vote list: data carries total and rows, each row a vote's id, name, cover
 * image, start time and type.
 */
package com.mf.yunniu.resident.bean.service.vote;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class VoteListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is a separate field, not derived from rows.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String beginTime;
            private String coverImg;
            /**
             * id reads 0 when absent, as voteType does.
             */
            private int id;
            private String name;
            /**
             * voteType is a bare number; its values are not defined in this class.
             */
            private int voteType;

            public String getBeginTime() {
                return beginTime;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getVoteType() {
                return voteType;
            }
        }
    }
}
