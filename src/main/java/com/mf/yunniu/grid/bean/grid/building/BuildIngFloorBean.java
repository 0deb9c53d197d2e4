/*
 * Groups BuildingFloorDetailBean.DataBean rows under one name; roomList is null until set, and
 * nothing checks that the rows share a floor.
 */
package com.mf.yunniu.grid.bean.grid.building;

import java.util.List;

public class BuildIngFloorBean {
    private String name;
    private List<BuildingFloorDetailBean.DataBean> roomList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BuildingFloorDetailBean.DataBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<BuildingFloorDetailBean.DataBean> roomList) {
        this.roomList = roomList;
    }
}
