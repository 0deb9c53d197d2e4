/*
 * One level above BuildIngFloorBean: a name with a list of those floor groups, giving name, then
 * floors, then room rows; floorList is null until set.
 */
package com.mf.yunniu.grid.bean.grid.building;

import java.util.List;

public class BuildIngListBean {
    private List<BuildIngFloorBean> floorList;
    private String name;

    public List<BuildIngFloorBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<BuildIngFloorBean> floorList) {
        this.floorList = floorList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
