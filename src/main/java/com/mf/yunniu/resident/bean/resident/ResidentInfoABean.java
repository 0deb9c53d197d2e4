/*
 * Carries a response whose data is a list of entries that each hold only a residentId, which reads
 * 0 when absent.
 */
package com.mf.yunniu.resident.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ResidentInfoABean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int residentId;

        public int getResidentId() {
            return residentId;
        }
    }
}
