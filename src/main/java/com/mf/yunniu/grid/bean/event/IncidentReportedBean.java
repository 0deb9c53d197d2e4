/*
 * Wraps the response to an incident report, whose data carries only an order number string.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

public class IncidentReportedBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
