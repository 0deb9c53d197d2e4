/*
 * Holds one data reading for a card as four strings: its type, value, unit and upload data. It can
 * be built whole through the four-argument constructor, or built empty and filled with setters.
 * Nothing is parsed or checked, so numbers stay as text.
 */
package com.mf.yunniu.grid.bean;

public class CardDataEntity {

    String dataType;
    String dataValue;
    String deviceUnit;
    String uploadData;

    public CardDataEntity(String dataType, String dataValue, String deviceUnit, String uploadData) {
        this.dataType = dataType;
        this.dataValue = dataValue;
        this.deviceUnit = deviceUnit;
        this.uploadData = uploadData;
    }

    /**
     * Leaves every field null, for filling through setters or for creation by reflection.
     */
    public CardDataEntity() {
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDeviceUnit() {
        return deviceUnit;
    }

    public void setDeviceUnit(String deviceUnit) {
        this.deviceUnit = deviceUnit;
    }

    public String getUploadData() {
        return uploadData;
    }

    public void setUploadData(String uploadData) {
        this.uploadData = uploadData;
    }
}
