/*
 * Wraps a list of DataBean entries under data on top of BaseResponse; StreetGridBuildingListBean
 * reuses the same DataBean for its room list. Each DataBean is one flat record that mixes
 * area-level counts (streets, communities, grids, buildings, units, rooms, residents, party) with
 * per-resident fields such as name, phone, age and sex, plus a level and an id. The class does not
 * say which fields apply at which level. Primitives default to 0 and references to null, so an
 * absent count and a real zero look the same, and getters return the stored references without
 * copying.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StreetGridListBean extends BaseResponse implements Serializable {

    /**
     * Null until setData is called; getData returns this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so entries can be passed on their own; residentFocusPersons serializes only if
     * its concrete List does.
     */
    public static class DataBean implements Serializable {

        /**
         * No range is enforced on level, and nothing here links it to which count or resident
         * fields are filled.
         */
        private int level;
        private int id;
        private String name;
        private int streetsCount;
        private int communityCount;
        private int gridCount;
        private int residentCount;
        private int partyCount;
        private int miroGridCount;
        private int buildCount;
        private int unitCount;
        private int roomCount;
        /**
         * liveType and liveTypeName are set separately, and neither is derived from the other, so
         * the two can disagree.
         */
        private int liveType;
        /**
         * communityId and communityName are Object, so their runtime types are not fixed; check
         * before casting or comparing.
         */
        private Object communityId;
        private Object communityName;
        private String liveTypeName;
        /**
         * Object rather than a number or String, so its contents are whatever was stored.
         */
        private Object floor;
        private String residentName;
        private String residentHead;
        private String residentPhone;
        /**
         * A primitive int: when no age is set it reads as 0.
         */
        private int residentAge;


        private Object residentRelation;
        /**
         * A String, not a boolean, so its getter is getIsParty and callers compare text values.
         */
        private String isParty;
        private Object buildType;

        /**
         * Free text with no allowed values checked here.
         */
        private String residentSex;
        /**
         * May be null or empty; the getter returns this same list, so edits made through it change
         * the bean.
         */
        private List<String> residentFocusPersons;


        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStreetsCount() {
            return streetsCount;
        }

        public void setStreetsCount(int streetsCount) {
            this.streetsCount = streetsCount;
        }

        public int getCommunityCount() {
            return communityCount;
        }

        public void setCommunityCount(int communityCount) {
            this.communityCount = communityCount;
        }

        public int getGridCount() {
            return gridCount;
        }

        public void setGridCount(int gridCount) {
            this.gridCount = gridCount;
        }

        public int getResidentCount() {
            return residentCount;
        }

        public void setResidentCount(int residentCount) {
            this.residentCount = residentCount;
        }

        public int getPartyCount() {
            return partyCount;
        }

        public void setPartyCount(int partyCount) {
            this.partyCount = partyCount;
        }

        public int getMiroGridCount() {
            return miroGridCount;
        }

        public void setMiroGridCount(int miroGridCount) {
            this.miroGridCount = miroGridCount;
        }

        public int getBuildCount() {
            return buildCount;
        }

        public void setBuildCount(int buildCount) {
            this.buildCount = buildCount;
        }

        public int getUnitCount() {
            return unitCount;
        }

        public void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public Object getCommunityId() {
            return communityId;
        }

        public void setCommunityId(Object communityId) {
            this.communityId = communityId;
        }

        public Object getCommunityName() {
            return communityName;
        }

        public void setCommunityName(Object communityName) {
            this.communityName = communityName;
        }

        public String getLiveTypeName() {
            return liveTypeName;
        }

        public void setLiveTypeName(String liveTypeName) {
            this.liveTypeName = liveTypeName;
        }

        public Object getFloor() {
            return floor;
        }

        public void setFloor(Object floor) {
            this.floor = floor;
        }

        public String getResidentName() {
            return residentName;
        }

        public void setResidentName(String residentName) {
            this.residentName = residentName;
        }

        public String getResidentHead() {
            return residentHead;
        }

        public void setResidentHead(String residentHead) {
            this.residentHead = residentHead;
        }

        public String getResidentPhone() {
            return residentPhone;
        }

        public void setResidentPhone(String residentPhone) {
            this.residentPhone = residentPhone;
        }

        public int getResidentAge() {
            return residentAge;
        }

        public void setResidentAge(int residentAge) {
            this.residentAge = residentAge;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getResidentFocusPersons() {
            return residentFocusPersons;
        }

        public void setResidentFocusPersons(List<String> residentFocusPersons) {
            this.residentFocusPersons = residentFocusPersons;
        }


        public String getResidentSex() {
            return residentSex;
        }

        public void setResidentSex(String residentSex) {
            this.residentSex = residentSex;
        }

        public Object getResidentRelation() {
            return residentRelation;
        }

        public void setResidentRelation(Object residentRelation) {
            this.residentRelation = residentRelation;
        }

        /**
         * Named getIsParty, not isParty, because the field is a String rather than a boolean.
         */
        public String getIsParty() {
            return isParty;
        }

        public void setIsParty(String isParty) {
            this.isParty = isParty;
        }

        public Object getBuildType() {
            return buildType;
        }

        public void setBuildType(Object buildType) {
            this.buildType = buildType;
        }
    }
}
