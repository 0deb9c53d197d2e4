/*
 * Gathers one survey answer to send: the answer text, department id, name, phone, resident id and
 * survey id.
 */
package com.mf.yunniu.resident.bean.service.survey;

public class SubmitSurveyBean {
    private String answer;
    /**
     * deptId and residentId are Integer, so they can stay null when unset, while surveyId is an
     * int that reads 0 if never set.
     */
    private Integer deptId;
    private String name;
    private String phone;
    private Integer residentId;
    private int surveyId;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }
}
