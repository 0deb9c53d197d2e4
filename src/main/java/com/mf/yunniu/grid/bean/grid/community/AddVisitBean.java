/*
 * Request body for recording a visit: files, start and end times, type, address, content, focus
 * person, name, phone and resident id. Only files, interviewTime and type have getters.
 */
package com.mf.yunniu.grid.bean.grid.community;

public class AddVisitBean {
    private String files;
    /**
     * interviewTime and interviewEndTime are Strings, and nothing here checks that the end follows
     * the start.
     */
    private String interviewTime;
    private int type;
    private String address;
    private String content;
    /**
     * focusPerson and residentId are ints defaulting to 0, whereas VisitDetailBean holds
     * focusPerson as a String, so moving a value between them needs conversion.
     */
    private int focusPerson;
    private String interviewEndTime;
    private String name;
    private String phone;
    private int residentId;

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFocusPerson(int focusPerson) {
        this.focusPerson = focusPerson;
    }

    public void setInterviewEndTime(String interviewEndTime) {
        this.interviewEndTime = interviewEndTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }
}
