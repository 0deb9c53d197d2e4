/*
 * Request body for creating or editing a building. Its top-level fields describe the building, its
 * place among community, dept, grid and micro-grid ids, and its coordinates. buildingInfo nests
 * the layout as units, each with floors, each with rooms. Only some fields have getters; the rest
 * are set and then read only by whatever serializes the object. Primitive fields default to 0 or
 * false, so an unset one cannot be told apart from an explicit 0 or false.
 */
package com.mf.yunniu.grid.bean.grid.building;

import java.util.List;

public class AddBuildingBean {
    // the building an edit names: read with the detail and sent back with the update (none on an add)
    private Integer buildingId;
    private String address;
    private BuildingInfoDTO buildingInfo;
    /**
     * The four location ids are ints, so an unset one is 0; among the ids only buildingId is
     * nullable.
     */
    private int communityId;
    private int deptId;
    private int gridId;
    private int microGridId;
    private String name;
    /**
     * radioRoomName, radioUnderground and radioBuilding are ints this class does not interpret,
     * and they default to 0.
     */
    private int radioRoomName;
    private int radioUnderground;
    private int type;
    /**
     * floorNum, floorRoomNum and undergroundNum are held as text while unitNum is an int; no
     * parsing or range check happens in this class.
     */
    private String floorNum;
    private String floorRoomNum;
    /**
     * latitude and longitude are Strings and are not checked as numbers or ranges here.
     */
    private String latitude;
    private String location;
    private String longitude;
    private int radioBuilding;
    private String roomName;
    /**
     * Each text_ field is a String kept beside the int id with the same suffix; nothing here keeps
     * a text_ value in step with its id.
     */
    private String text_communityId;
    private String text_deptId;
    private String text_gridId;
    private String text_microGridId;
    private String undergroundNum;
    private int unitNum;

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BuildingInfoDTO getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(BuildingInfoDTO buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getMicroGridId() {
        return microGridId;
    }

    public void setMicroGridId(int microGridId) {
        this.microGridId = microGridId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRadioRoomName() {
        return radioRoomName;
    }

    public void setRadioRoomName(int radioRoomName) {
        this.radioRoomName = radioRoomName;
    }

    public int getRadioUnderground() {
        return radioUnderground;
    }

    public void setRadioUnderground(int radioUnderground) {
        this.radioUnderground = radioUnderground;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setFloorRoomNum(String floorRoomNum) {
        this.floorRoomNum = floorRoomNum;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadioBuilding(int radioBuilding) {
        this.radioBuilding = radioBuilding;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setText_communityId(String text_communityId) {
        this.text_communityId = text_communityId;
    }

    public void setText_deptId(String text_deptId) {
        this.text_deptId = text_deptId;
    }

    public void setText_gridId(String text_gridId) {
        this.text_gridId = text_gridId;
    }

    public void setText_microGridId(String text_microGridId) {
        this.text_microGridId = text_microGridId;
    }

    public void setUndergroundNum(String undergroundNum) {
        this.undergroundNum = undergroundNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    /**
     * Root of the layout tree: a list of units, null until setUnits is called.
     */
    public static class BuildingInfoDTO {
        private List<UnitsDTO> units;

        public List<UnitsDTO> getUnits() {
            return units;
        }

        public void setUnits(List<UnitsDTO> units) {
            this.units = units;
        }

        /**
         * A unit holds its name, its floors and a newItem flag; floors is null until set, so code
         * walking the tree must check each level.
         */
        public static class UnitsDTO {
            private List<FloorsDTO> floors;
            private String unitName;
            /**
             * Defaults to false, so only items explicitly marked with setNewItem(true) read as
             * new.
             */
            private boolean newItem;

            public List<FloorsDTO> getFloors() {
                return floors;
            }

            public void setFloors(List<FloorsDTO> floors) {
                this.floors = floors;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public boolean isNewItem() {
                return newItem;
            }

            public void setNewItem(boolean newItem) {
                this.newItem = newItem;
            }

            /**
             * A floor holds its name, its rooms and the same newItem flag as a unit, also false by
             * default.
             */
            public static class FloorsDTO {
                private String floorName;
                private List<RoomsDTO> rooms;
                private boolean newItem;

                public String getFloorName() {
                    return floorName;
                }

                public void setFloorName(String floorName) {
                    this.floorName = floorName;
                }

                public List<RoomsDTO> getRooms() {
                    return rooms;
                }

                public void setRooms(List<RoomsDTO> rooms) {
                    this.rooms = rooms;
                }

                public boolean isNewItem() {
                    return newItem;
                }

                public void setNewItem(boolean newItem) {
                    this.newItem = newItem;
                }
            }

            /**
             * Declared inside UnitsDTO beside FloorsDTO, not inside FloorsDTO, so outside code
             * names it AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO.
             */
            public static class RoomsDTO {
                /**
                 * No setter exists and nothing in the class assigns it, so a room made through the
                 * constructor keeps houseId null; only a room filled reflectively carries one.
                 */
                private Integer houseId;
                private String room;

                /**
                 * The only constructor takes the room text, so Java supplies no no-argument
                 * constructor and every new room needs its text up front.
                 */
                public RoomsDTO(String room) {
                    this.room = room;
                }

                public Integer getHouseId() {
                    return houseId;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }
            }
        }
    }
}
