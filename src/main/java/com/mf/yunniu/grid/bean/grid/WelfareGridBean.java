/*
 * Holds a paged list response: the inherited BaseResponse fields plus a data payload whose
 * DataBean carries one page of RowsBean entries and a total count. Every field is private, with a
 * getter and no setter. Values therefore only arrive by reflection or deserialization, and a bean
 * built with new reads as null and zero throughout.
 */
package com.mf.yunniu.grid.bean.grid;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class WelfareGridBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the payload omits rows, so callers iterating it must check first.
         */
        private List<RowsBean> rows;
        /**
         * An int, so a payload without it reads as 0 rather than missing; it is stored apart from
         * rows.size() and nothing here keeps the two equal.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Static and Serializable with only String and int fields, so a row can be serialized
         * alone without pulling in the enclosing DataBean, which is not Serializable.
         */
        public static class RowsBean implements Serializable {
            private String content;
            private String contentImage;
            private String createTime;
            private String expectTime;
            private String focusPerson;
            private int id;
            private String name;
            private String residentDesc;
            private String residentIdNumber;
            private String residentName;
            private String residentPhone;
            private int status;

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

            public String getFocusPerson() {
                return focusPerson;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getResidentDesc() {
                return residentDesc;
            }

            public String getResidentIdNumber() {
                return residentIdNumber;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getResidentPhone() {
                return residentPhone;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
