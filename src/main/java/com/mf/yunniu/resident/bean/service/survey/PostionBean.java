/*
 * Gathers a place to send as a latitude, a longitude and a name, all Strings set through setters
 * with no getters.
 */
package com.mf.yunniu.resident.bean.service.survey;

public class PostionBean {
    private String lat;
    private String lng;
    private String name;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }
}
