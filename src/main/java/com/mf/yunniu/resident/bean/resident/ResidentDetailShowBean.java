/*
 * Holds one resident record as a response payload: ids, name, ID number, live type, avatar and
 * audit status, plus nested house and community objects. Every class in this graph implements
 * Serializable, so the whole record can go through Java serialization; fields stay null or 0 until
 * filled reflectively.
 */
package com.mf.yunniu.resident.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;

public class ResidentDetailShowBean extends BaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int residentId;
        private String name;
        private String idNumber;
        private int liveType;
        private int communityId;
        private int houseId;
        /**
         * house and community are objects separate from houseId and communityId, and nothing ties
         * them together, so either may be null while its id is set; check for null before reading
         * through them.
         */
        private HouseBean house;
        private CommunityBean community;
        private String avatar;
        private int auditStatus;

        public int getResidentId() {
            return residentId;
        }

        public String getName() {
            return name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public int getLiveType() {
            return liveType;
        }

        public int getCommunityId() {
            return communityId;
        }

        public int getHouseId() {
            return houseId;
        }

        public HouseBean getHouse() {
            return house;
        }

        public CommunityBean getCommunity() {
            return community;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        /**
         * Splits the address into building name, unit and room Strings. It must stay Serializable
         * because DataBean references it.
         */
        public static class HouseBean implements Serializable {
            private String buildingName;
            private String unit;
            private String room;

            public String getBuildingName() {
                return buildingName;
            }

            public String getUnit() {
                return unit;
            }

            public String getRoom() {
                return room;
            }
        }

        public static class CommunityBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
