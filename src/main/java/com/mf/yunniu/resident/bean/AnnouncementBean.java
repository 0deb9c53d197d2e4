package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

/**
 * Holds one announcement whose fields sit directly on the response object, not under a data
 * wrapper like the other beans in this package.
 */
public class AnnouncementBean extends BaseResponse {
    private Integer announcementId;
    private String content;
    private String createTime;
    private String createTimeShort;
    private String title;

    /**
     * This is an Integer, so an unset id is null rather than 0, and unboxing it into an int would
     * throw.
     */
    public Integer getAnnouncementId() {
        return announcementId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeShort() {
        return createTimeShort;
    }

    public String getTitle() {
        return title;
    }
}
