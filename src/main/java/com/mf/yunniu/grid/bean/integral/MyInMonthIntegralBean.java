/*
 * Wraps a single value, the month's points as a String, inside the common response; it stays null
 * when not filled in.
 */
package com.mf.yunniu.grid.bean.integral;

import com.mf.yunniu.common.network.BaseResponse;

public class MyInMonthIntegralBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String myInMonthIntegral;

        public String getMyInMonthIntegral() {
            return myInMonthIntegral;
        }
    }
}
