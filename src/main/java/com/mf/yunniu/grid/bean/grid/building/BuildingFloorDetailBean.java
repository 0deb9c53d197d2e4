/*
 * Response whose data is a flat list of rooms, each DataBean carrying its own unit, floor and room
 * strings plus houseId, liveType and counts.
 */
package com.mf.yunniu.grid.bean.grid.building;

import com.mf.yunniu.common.network.BaseResponse;
import java.util.List;

public class BuildingFloorDetailBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * agencyCount, houseId and liveType are ints and read as 0 when absent, while
         * residentCount is a String that this class never parses.
         */
        private int agencyCount;
        private String floor;
        private int houseId;
        private int liveType;
        private String residentCount;
        private String room;
        private String unit;

        public int getAgencyCount() {
            return agencyCount;
        }

        public String getFloor() {
            return floor;
        }

        public int getHouseId() {
            return houseId;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getResidentCount() {
            return residentCount;
        }

        public String getRoom() {
            return room;
        }

        public String getUnit() {
            return unit;
        }
    }
}
