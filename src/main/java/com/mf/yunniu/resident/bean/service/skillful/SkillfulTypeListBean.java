/*
 * Holds a flat list of service types, each an int id and a name, with no paging total.
 */
package com.mf.yunniu.resident.bean.service.skillful;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SkillfulTypeListBean extends BaseResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The id is an int, the element type that AddSkillFulBean's serviceTypeIdList holds as
         * Integer.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
