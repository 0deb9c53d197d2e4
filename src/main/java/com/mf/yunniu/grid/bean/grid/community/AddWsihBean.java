/*
 * Request body for a wish entry: its content and expected time, a name, an id, and the focus
 * person with its text_ companion. It also carries the resident's name, phone, ID number and
 * description, with an image. Only the two image fields can be read back.
 */
package com.mf.yunniu.grid.bean.grid.community;

public class AddWsihBean {
    /**
     * contentImage and residentDescImage are single Strings; this class does not split or check
     * them.
     */
    private String contentImage;
    private String residentDescImage;
    private String content;
    private String expectTime;
    /**
     * focusPerson is a String here, and text_focusPerson is a second String beside it; the class
     * keeps no link between the two.
     */
    private String focusPerson;
    /**
     * id is an int, so it stays 0 unless setId is called.
     */
    private int id;
    private String name;
    private String residentDesc;
    private String residentIdNumber;
    private String residentName;
    private String residentPhone;
    private String text_focusPerson;

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getResidentDescImage() {
        return residentDescImage;
    }

    public void setResidentDescImage(String residentDescImage) {
        this.residentDescImage = residentDescImage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public void setFocusPerson(String focusPerson) {
        this.focusPerson = focusPerson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResidentDesc(String residentDesc) {
        this.residentDesc = residentDesc;
    }

    public void setResidentIdNumber(String residentIdNumber) {
        this.residentIdNumber = residentIdNumber;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setResidentPhone(String residentPhone) {
        this.residentPhone = residentPhone;
    }

    public void setText_focusPerson(String text_focusPerson) {
        this.text_focusPerson = text_focusPerson;
    }
}
