/*
 * Holds a response whose data is a plain list of person entries with grid name, head, name, sex
 * and total grade. Every field is a String, including totalGrade, so numeric sorting or sums need
 * parsing first.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class CivilizationListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gridName;
        private String head;
        private String name;
        private String sex;
        private String totalGrade;

        public String getGridName() {
            return gridName;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getTotalGrade() {
            return totalGrade;
        }
    }
}
