/*
 * Collects the fields of one submission: an image string, content, a department, a phone and
 * resident details. Every field is written through a setter, and images alone can also be read
 * back.
 */
package com.mf.yunniu.grid.bean;

public class TrifleBean {
    private String images;
    private String content;
    private int deptId;
    private String phone;
    private String residentAvatar;
    /**
     * residentGridId and residentId are primitive ints, so ones never set stay 0 rather than null.
     */
    private int residentGridId;
    private int residentId;
    private String residentName;

    public String getImages() {
        return images;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * deptId is also an int and reads 0 until set.
     */
    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResidentAvatar(String residentAvatar) {
        this.residentAvatar = residentAvatar;
    }

    public void setResidentGridId(int residentGridId) {
        this.residentGridId = residentGridId;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }
}
