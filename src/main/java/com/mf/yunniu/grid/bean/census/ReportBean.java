/*
 * Wraps a paged response of report rows, each with a community name, an image url, a count and a
 * title.
 */
package com.mf.yunniu.grid.bean.census;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ReportBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is a separate int and reads 0 when absent.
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
            private String communityName;
            private String imgurl;
            /**
             * num is kept as a string, so arithmetic needs a parse first, and Integer.parseInt
             * throws NumberFormatException on non-numeric text.
             */
            private String num;
            private String title;

            public String getCommunityName() {
                return communityName;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
