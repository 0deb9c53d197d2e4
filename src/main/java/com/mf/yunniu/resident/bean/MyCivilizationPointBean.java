package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

/**
 * Wraps the reply for the user's civilization points, whose data holds a single grade kept as a
 * String.
 */
public class MyCivilizationPointBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String grade;

        public String getGrade() {
            return grade;
        }
    }
}
