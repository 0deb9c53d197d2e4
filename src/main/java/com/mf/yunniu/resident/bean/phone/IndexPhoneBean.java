/*
 * Holds a response whose data object carries one name and two phone numbers as plain strings,
 * filled by the response parser and read through getters. No format check or normalization is
 * applied, so a number comes out exactly as received, and any of the three may be null.
 */
package com.mf.yunniu.resident.bean.phone;

import com.mf.yunniu.common.network.BaseResponse;

public class IndexPhoneBean extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String gridmanName;

        private String gridPhone;

        private String propertyPhone;

        public String getGridmanName() {
            return gridmanName;
        }

        public void setGridmanName(String gridmanName) {
            this.gridmanName = gridmanName;
        }

        public String getGridPhone() {
            return gridPhone;
        }

        public void setGridPhone(String gridPhone) {
            this.gridPhone = gridPhone;
        }

        public String getPropertyPhone() {
            return propertyPhone;
        }

        public void setPropertyPhone(String propertyPhone) {
            this.propertyPhone = propertyPhone;
        }
    }
}
