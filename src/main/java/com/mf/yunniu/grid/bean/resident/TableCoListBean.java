/*
 * Describes a dynamic form layout: data carries a list of general columns and a list of named
 * categories, each with its own columns. ColumnListBean is the column description for both lists.
 * It gives the field key, a display name, a field type, a dictionary key, a required flag and an
 * optional list of selectable label items.
 */
package com.mf.yunniu.grid.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class TableCoListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Used both by generalColumnList and by every CategoryColumnListBean.columnList, so a change
     * here affects both kinds of column.
     */
    public static class ColumnListBean {
        private String dictQueryKey;
        private String field;
        private String fieldName;
        private String fieldType;
        private int id;
        private List<LabelDetailDataBean> labelDetailData;
        /**
         * A primitive boolean, so a column that lacks this value reads as not required.
         */
        private boolean formRequired;

        public String getDictQueryKey() {
            return dictQueryKey;
        }

        public String getField() {
            return field;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldType() {
            return fieldType;
        }

        public int getId() {
            return id;
        }

        public List<LabelDetailDataBean> getLabelDetailData() {
            return labelDetailData;
        }

        public boolean isFormRequired() {
            return formRequired;
        }

        /**
         * One selectable option: an int id and the text shown for it.
         */
        public static class LabelDetailDataBean {
            private int id;
            private String itemName;

            public int getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }
        }
    }

    public static class DataBean {
        private List<CategoryColumnListBean> categoryColumnList;
        private List<ColumnListBean> generalColumnList;

        public List<CategoryColumnListBean> getCategoryColumnList() {
            return categoryColumnList;
        }

        public List<ColumnListBean> getGeneralColumnList() {
            return generalColumnList;
        }

        public static class CategoryColumnListBean {
            private String categoryName;
            private List<ColumnListBean> columnList;

            public String getCategoryName() {
                return categoryName;
            }

            public List<ColumnListBean> getColumnList() {
                return columnList;
            }
        }
    }
}
