/*
 * Carries a response whose data part holds a single boolean, read through isIsEffective; the class
 * itself never assigns data.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class PositionBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isEffective;

        public boolean isIsEffective() {
            return isEffective;
        }
    }
}
