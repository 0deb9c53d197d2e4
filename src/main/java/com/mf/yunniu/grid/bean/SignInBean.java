/*
 * Collects one clock record to send: a position text, an id, latitude, longitude and a remark, all
 * written through setters only.
 */
package com.mf.yunniu.grid.bean;

public class SignInBean {
    private String clockPosition;
    private Integer id;
    /**
     * Coordinates are kept as strings, so the caller decides their format and precision.
     */
    private String latitude;
    private String longitude;
    private String remark;

    public void setClockPosition(String clockPosition) {
        this.clockPosition = clockPosition;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
