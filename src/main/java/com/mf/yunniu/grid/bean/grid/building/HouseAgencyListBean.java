/*
 * Response whose data lists entries with address, name, phone, principal and two type strings,
 * type and realType, plus an int id.
 */
package com.mf.yunniu.grid.bean.grid.building;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class HouseAgencyListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        /**
         * id is an int and reads as 0 if the payload omits it.
         */
        private int id;
        private String name;
        private String phone;
        private String principal;
        /**
         * realType and type are separate Strings; this class derives neither from the other.
         */
        private String realType;
        private String type;

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getRealType() {
            return realType;
        }

        public String getType() {
            return type;
        }
    }
}
