/*
 * Carries the input of one event-handling action as a mutable bean: an order number, status and
 * task type as Integer, text reasons and a suggestion, matter ids, and a transfer target given by
 * id and user name. The getter and setter pairs do no validation and set no defaults, so every
 * field that is never set stays null.
 */
package com.mf.yunniu.grid.bean.event;

/**
 * Fields carry no access modifier, so other classes in this package can read and write them
 * directly, skipping the accessors.
 */
public class EventHandlingBean {
    String orderNo;
    String griderHandleSuggestion;
    String handleReason;
    /**
     * Held as one String rather than a list of URLs.
     */
    String griderHandleEvidenceImageUrls;
    /**
     * Integer rather than int, so an unset status or task type is null and unboxing it into an int
     * throws a NullPointerException.
     */
    Integer griderHandleStatus;
    Integer taskType;
    String matterTypeId;

    String childMatterId;
    String griderHandleBackReason;
    String griderTransferUpReason;

    Integer transferGriderId;
    String transferGriderrUserName;


    public Integer getTransferGriderId() {
        return transferGriderId;
    }

    public void setTransferGriderId(Integer transferGriderId) {
        this.transferGriderId = transferGriderId;
    }

    /**
     * The accessor pair repeats the field's spelling, so the bean property name is
     * transferGriderrUserName; renaming either side alone breaks that pairing.
     */
    public String getTransferGriderrUserName() {
        return transferGriderrUserName;
    }

    public void setTransferGriderrUserName(String transferGriderrUserName) {
        this.transferGriderrUserName = transferGriderrUserName;
    }

    public String getHandleReason() {
        return handleReason;
    }

    public void setHandleReason(String handleReason) {
        this.handleReason = handleReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getGriderHandleStatus() {
        return griderHandleStatus;
    }

    public void setGriderHandleStatus(Integer griderHandleStatus) {
        this.griderHandleStatus = griderHandleStatus;
    }

    public String getGriderHandleSuggestion() {
        return griderHandleSuggestion;
    }

    public void setGriderHandleSuggestion(String griderHandleSuggestion) {
        this.griderHandleSuggestion = griderHandleSuggestion;
    }

    public String getGriderHandleEvidenceImageUrls() {
        return griderHandleEvidenceImageUrls;
    }

    public void setGriderHandleEvidenceImageUrls(String griderHandleEvidenceImageUrls) {
        this.griderHandleEvidenceImageUrls = griderHandleEvidenceImageUrls;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getMatterTypeId() {
        return matterTypeId;
    }

    public void setMatterTypeId(String matterTypeId) {
        this.matterTypeId = matterTypeId;
    }

    public String getChildMatterId() {
        return childMatterId;
    }

    public void setChildMatterId(String childMatterId) {
        this.childMatterId = childMatterId;
    }

    public String getGriderHandleBackReason() {
        return griderHandleBackReason;
    }

    public void setGriderHandleBackReason(String griderHandleBackReason) {
        this.griderHandleBackReason = griderHandleBackReason;
    }

    public String getGriderTransferUpReason() {
        return griderTransferUpReason;
    }

    public void setGriderTransferUpReason(String griderTransferUpReason) {
        this.griderTransferUpReason = griderTransferUpReason;
    }
}
