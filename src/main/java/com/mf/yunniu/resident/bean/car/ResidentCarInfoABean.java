/*
 * Carries a response whose data is a list of entries that each hold only a carId, which reads 0
 * when absent.
 */
package com.mf.yunniu.resident.bean.car;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ResidentCarInfoABean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int carId;

        public int getCarId() {
            return carId;
        }
    }
}
