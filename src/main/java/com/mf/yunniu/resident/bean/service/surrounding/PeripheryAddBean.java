/*
 * Gathers one merchant entry to send: images, address, business hours, department id, id, labels,
 * latitude, longitude, detail text, name and phone. Each is set through a setter, and only the
 * image string can be read back.
 */
package com.mf.yunniu.resident.bean.service.surrounding;

public class PeripheryAddBean {
    private String imgs;
    private String address;
    private String businessHours;
    private int deptId;
    /**
     * id and deptId are primitive ints, so if never set they are sent as 0.
     */
    private int id;
    private String labels;
    /**
     * latitude and longitude are Strings, as in PerpheryDetailBean, so the value set is kept
     * exactly as given with no number conversion here.
     */
    private String latitude;
    private String longitude;
    private String merchantDetail;
    private String name;
    private String phone;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerchantDetail(String merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
