/*
 * Models a paged report reply whose rows are plain maps from text keys to text values, with a
 * total count kept apart from the rows.
 */
package com.mf.yunniu.grid.bean.smart_report;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;
import java.util.Map;

public class SRDetailDataBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<Map<String, String>> rows;

        public int getTotal() {
            return total;
        }

        public List<Map<String, String>> getRows() {
            return rows;
        }
    }
}
