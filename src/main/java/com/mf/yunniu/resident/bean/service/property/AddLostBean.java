/*
 * Gathers one lost-and-found entry to send: images, address, department id, description, id, name,
 * phone, item status and time. Each is set on its own through a setter, and only the image string
 * can be read back.
 */
package com.mf.yunniu.resident.bean.service.property;

public class AddLostBean {
    private String imgs;
    private String address;
    private int deptId;
    private String describe;
    /**
     * id is a primitive int, so an entry whose id is never set carries 0 rather than an absent
     * value.
     */
    private int id;
    private String name;
    private String phone;
    /**
     * stuffStatus is an int here, while LostFoundDetailBean and LostFoundListBean read it as a
     * String.
     */
    private int stuffStatus;
    private String time;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStuffStatus(int stuffStatus) {
        this.stuffStatus = stuffStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
