/*
 * Collects car details for a request body: callers fill it through setters only, and with no
 * getters the fields are read only reflectively, for example by a serializer.
 */
package com.mf.yunniu.resident.bean.car;

public class AddResidentCarInfoBean {
    private String brand;
    /**
     * carId is an Integer, so it stays null when setCarId is never called, while the int ids below
     * default to 0.
     */
    private Integer carId;
    private int communityId;
    private int deptId;
    private String model;
    private String numberPlate;
    private String owner;
    private String phone;
    private String picture;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
