/*
 * Holds the end-of-shift values for one record: end position, end coordinates and the record id.
 * It has setters but no getters, so app code fills it and hands it on.
 */
package com.mf.yunniu.grid.bean;

public class FinishSignBean {
    private String clockEndPosition;
    /**
     * Coordinates are kept as strings, not numbers.
     */
    private String endLatitude;
    private String endLongitude;
    /**
     * Stays 0 unless setId is called.
     */
    private int id;

    public void setClockEndPosition(String clockEndPosition) {
        this.clockEndPosition = clockEndPosition;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setId(int id) {
        this.id = id;
    }
}
