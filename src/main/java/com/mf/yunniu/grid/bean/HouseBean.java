/*
 * Maps a paged house-list response: data carries a total and a rows list, and each row holds one
 * house record as plain fields with getters and setters that store and return values unchanged.
 * Many row fields are typed Object, so they take whatever value the response carries, whether a
 * string, a number or a nested object, and callers must check the runtime type before casting. The
 * int fields have no null state and read 0 when never set, so a missing value looks the same as a
 * real 0.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class HouseBean extends BaseResponse {
    /**
     * Null until set, so callers reading rows must check data first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not derived from rows; nothing here keeps it equal to rows.size().
         */
        private int total;
        /**
         * Null when never set, so an empty list and a missing list are different cases for
         * callers.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One house record. Related records such as residents, microGrid, community and building
         * are kept as untyped Object values rather than beans.
         */
        public static class RowsBean {
            private Object searchValue;
            private Object createBy;
            /**
             * createTime is a String while updateTime is Object, so the two timestamps need
             * different handling when read.
             */
            private String createTime;
            private Object updateBy;
            private Object updateTime;
            private Object remark;
            /**
             * The only field in the row typed with a nested bean, and ParamsBean declares no
             * fields.
             */
            private ParamsBean params;
            /**
             * houseId, addressType, gridId, microGridId, buildingNumber, liveType and deptId are
             * the row's only int fields, and each reads 0 when never set.
             */
            private int houseId;
            private int addressType;
            private int gridId;
            private int microGridId;
            /**
             * communityId is Object, unlike the int gridId and microGridId, so it may arrive as a
             * number, a string or null.
             */
            private Object communityId;
            /**
             * buildingNumber is an int while buildingName is a String; the two are stored
             * independently and nothing here keeps them in step.
             */
            private int buildingNumber;
            private String buildingName;
            /**
             * unit and floor are Object but room is a String, so only room can be used as text
             * without a type check.
             */
            private Object unit;
            private Object floor;
            private String room;
            private Object buildYear;
            private Object houseSize;
            private Object houseType;
            /**
             * owner and ownerPhone are Strings, while ownerIdNumber is Object.
             */
            private String owner;
            private Object ownerIdNumber;
            private String ownerPhone;
            /**
             * rent is kept as a String, not a number, so any arithmetic needs parsing and must
             * handle text that is not numeric.
             */
            private String rent;
            /**
             * rentResidentId is Object rather than int, so it can be null where houseId cannot.
             */
            private Object rentResidentId;
            private Object realSize;
            private int liveType;
            private Object toward;
            private Object decorate;
            private int deptId;
            private Object residents;
            private Object microGrid;
            private Object community;
            /**
             * deptIds and gridIds are Object values stored beside the single int deptId and
             * gridId; no code here relates them.
             */
            private Object deptIds;
            private Object gridIds;
            /**
             * residentCount is Object, so a count must be checked and converted before it is used
             * as a number.
             */
            private Object residentCount;
            private Object building;

            /**
             * Getters for Object fields hand back the stored reference without conversion or
             * copying.
             */
            public Object getSearchValue() {
                return searchValue;
            }

            public void setSearchValue(Object searchValue) {
                this.searchValue = searchValue;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            /**
             * May return null or a value of any type, unlike getCreateTime.
             */
            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public ParamsBean getParams() {
                return params;
            }

            public void setParams(ParamsBean params) {
                this.params = params;
            }

            public int getHouseId() {
                return houseId;
            }

            public void setHouseId(int houseId) {
                this.houseId = houseId;
            }

            public int getAddressType() {
                return addressType;
            }

            public void setAddressType(int addressType) {
                this.addressType = addressType;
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

            public Object getCommunityId() {
                return communityId;
            }

            public void setCommunityId(Object communityId) {
                this.communityId = communityId;
            }

            public int getBuildingNumber() {
                return buildingNumber;
            }

            public void setBuildingNumber(int buildingNumber) {
                this.buildingNumber = buildingNumber;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public Object getUnit() {
                return unit;
            }

            public void setUnit(Object unit) {
                this.unit = unit;
            }

            public Object getFloor() {
                return floor;
            }

            public void setFloor(Object floor) {
                this.floor = floor;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public Object getBuildYear() {
                return buildYear;
            }

            public void setBuildYear(Object buildYear) {
                this.buildYear = buildYear;
            }

            public Object getHouseSize() {
                return houseSize;
            }

            public void setHouseSize(Object houseSize) {
                this.houseSize = houseSize;
            }

            public Object getHouseType() {
                return houseType;
            }

            public void setHouseType(Object houseType) {
                this.houseType = houseType;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public Object getOwnerIdNumber() {
                return ownerIdNumber;
            }

            public void setOwnerIdNumber(Object ownerIdNumber) {
                this.ownerIdNumber = ownerIdNumber;
            }

            public String getOwnerPhone() {
                return ownerPhone;
            }

            public void setOwnerPhone(String ownerPhone) {
                this.ownerPhone = ownerPhone;
            }

            /**
             * Returns the text as stored; no parsing happens here.
             */
            public String getRent() {
                return rent;
            }

            public void setRent(String rent) {
                this.rent = rent;
            }

            public Object getRentResidentId() {
                return rentResidentId;
            }

            public void setRentResidentId(Object rentResidentId) {
                this.rentResidentId = rentResidentId;
            }

            public Object getRealSize() {
                return realSize;
            }

            public void setRealSize(Object realSize) {
                this.realSize = realSize;
            }

            public int getLiveType() {
                return liveType;
            }

            public void setLiveType(int liveType) {
                this.liveType = liveType;
            }

            public Object getToward() {
                return toward;
            }

            public void setToward(Object toward) {
                this.toward = toward;
            }

            public Object getDecorate() {
                return decorate;
            }

            public void setDecorate(Object decorate) {
                this.decorate = decorate;
            }

            public int getDeptId() {
                return deptId;
            }

            public void setDeptId(int deptId) {
                this.deptId = deptId;
            }

            public Object getResidents() {
                return residents;
            }

            public void setResidents(Object residents) {
                this.residents = residents;
            }

            public Object getMicroGrid() {
                return microGrid;
            }

            public void setMicroGrid(Object microGrid) {
                this.microGrid = microGrid;
            }

            public Object getCommunity() {
                return community;
            }

            public void setCommunity(Object community) {
                this.community = community;
            }

            public Object getDeptIds() {
                return deptIds;
            }

            public void setDeptIds(Object deptIds) {
                this.deptIds = deptIds;
            }

            public Object getGridIds() {
                return gridIds;
            }

            public void setGridIds(Object gridIds) {
                this.gridIds = gridIds;
            }

            public Object getResidentCount() {
                return residentCount;
            }

            public void setResidentCount(Object residentCount) {
                this.residentCount = residentCount;
            }

            public Object getBuilding() {
                return building;
            }

            public void setBuilding(Object building) {
                this.building = building;
            }

            /**
             * Has no fields, so a params value mapped into it keeps none of its content.
             */
            public static class ParamsBean {
            }
        }
    }
}
