/*
 * Wraps a paged response of work items. data holds a total and rows, and each row describes one
 * item with a budget range, claim, completion and expected times, content and completion images,
 * principal and grid worker contacts, and a numeric status. Only RowsBean implements Serializable,
 * so a single row can be passed on alone, while the outer DataBean cannot be written with Java
 * serialization.
 */
package com.mf.yunniu.grid.bean.grid;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class ConstructionListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is kept apart from rows and reads 0 when absent.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            /**
             * budgetMin and budgetMax are ints, so both read 0 when absent, and a range of 0 to 0
             * cannot be told apart from missing data.
             */
            private int budgetMax;
            private int budgetMin;
            private String claimTime;
            private String claimUserName;
            /**
             * completeCost is a string, unlike the int budget fields, so comparing cost with
             * budget needs a parse first, which throws NumberFormatException on non-numeric text.
             */
            private String completeCost;
            /**
             * completeImage and contentImage are single strings, not lists.
             */
            private String completeImage;
            private String completeTime;
            private String content;
            private String contentImage;
            private String createTime;
            private String expectTime;
            /**
             * id is an int and reads 0 when absent.
             */
            private int id;
            private String name;
            private String principalName;
            private String principalPhone;
            /**
             * status is an int, so a missing status reads as 0, the same as a real status of 0.
             */
            private int status;
            private String completeDesc;
            private String gridmanPhone;

            public int getBudgetMax() {
                return budgetMax;
            }

            public int getBudgetMin() {
                return budgetMin;
            }

            public String getClaimTime() {
                return claimTime;
            }

            public String getClaimUserName() {
                return claimUserName;
            }

            public String getCompleteCost() {
                return completeCost;
            }

            public String getCompleteImage() {
                return completeImage;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getContent() {
                return content;
            }

            public String getContentImage() {
                return contentImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getExpectTime() {
                return expectTime;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrincipalName() {
                return principalName;
            }

            public String getPrincipalPhone() {
                return principalPhone;
            }

            public int getStatus() {
                return status;
            }

            public String getCompleteDesc() {
                return completeDesc;
            }

            public String getGridmanPhone() {
                return gridmanPhone;
            }
        }
    }
}
