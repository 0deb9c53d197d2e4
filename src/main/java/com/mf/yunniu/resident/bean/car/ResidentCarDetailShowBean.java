/*
 * Holds one car record as a response payload, including its owner, picture, community and audit
 * status. The outer class, DataBean and CommunityBean all implement Serializable, so the whole
 * object can be passed through Java serialization; fields stay null or 0 until filled
 * reflectively.
 */
package com.mf.yunniu.resident.bean.car;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;

public class ResidentCarDetailShowBean extends BaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable along with the outer class, because a non-serializable object reached
     * from data would make Java serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String numberPlate;
        private String brand;
        private String model;
        private String owner;
        private String phone;
        private String picture;
        private int communityId;
        private int carId;
        private CommunityBean community;
        /**
         * auditStatus is an int code whose values are not defined here; it reads 0 when absent.
         */
        private int auditStatus;

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getOwner() {
            return owner;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public int getCommunityId() {
            return communityId;
        }

        public int getCarId() {
            return carId;
        }

        public CommunityBean getCommunity() {
            return community;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public static class CommunityBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
