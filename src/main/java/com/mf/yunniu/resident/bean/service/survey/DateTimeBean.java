/*
 * Holds a single string, defaultValueType, which stays null until setDefaultValueType is called.
 */
package com.mf.yunniu.resident.bean.service.survey;

public class DateTimeBean {
    String defaultValueType;

    public String getDefaultValueType() {
        return defaultValueType;
    }

    public void setDefaultValueType(String defaultValueType) {
        this.defaultValueType = defaultValueType;
    }
}
