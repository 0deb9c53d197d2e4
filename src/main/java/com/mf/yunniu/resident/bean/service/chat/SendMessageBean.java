/*
 * Builds a message request body through setters only. deptId is a String here, unlike the int
 * deptId in the other request beans, and voiceTime is a long that stays 0 unless set.
 */
package com.mf.yunniu.resident.bean.service.chat;

public class SendMessageBean {
    private String content;
    private String contentType;
    private String deptId;
    private long voiceTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }
}
