/*
 * Models the reply that describes a report's columns. Each ColumnsDTO gives a column name, a
 * display name, a type and a dictionary type, all as Strings.
 */
package com.mf.yunniu.grid.bean.smart_report;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SmartReportDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null if the reply had no columns; the getter returns this list itself, so edits made
         * through it change the bean.
         */
        private List<ColumnsDTO> columns;

        public List<ColumnsDTO> getColumns() {
            return columns;
        }

        public static class ColumnsDTO {
            private String columnName;
            private String dictType;
            private String name;
            private String type;

            public String getColumnName() {
                return columnName;
            }

            public String getDictType() {
                return dictType;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
