/*
 * Response with the same shape as OrgTypeBean, a list of read-only label/value String pairs. Only
 * the nested class name differs.
 */
package com.mf.yunniu.grid.bean.grid.mechanism;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class OrganTypeBean extends BaseResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String dictLabel;
        private String dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }
    }
}
