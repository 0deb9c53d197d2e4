/*
 * Holds one property notice with its title, content and creation time, all Strings read through
 * getters.
 */
package com.mf.yunniu.resident.bean.service.property;

import com.mf.yunniu.common.network.BaseResponse;

public class PropertyNoticeDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String title;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
