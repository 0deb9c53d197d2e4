/*
 * Holds one selection across a chain of nested levels (street, department, grid, miroGrid,
 * building and house), each as an id and a name, plus a list of grid ids. All ids are boxed
 * Integers, so an unset id stays null and is distinct from 0; unboxing a null into an int throws
 * NullPointerException.
 */
package com.mf.yunniu.grid.bean.grid;

import java.util.List;

public class CascadeBean {
    /**
     * buildId pairs with buildName, and houseId with houseName; setting one of a pair leaves the
     * other unchanged, so callers keep them in step.
     */
    private Integer buildId;
    private Integer deptId;
    private String deptName;
    private Integer gridId;
    /**
     * gridIds is stored by reference, so changing the passed list changes what this object
     * returns.
     */
    private List<Integer> gridIds;
    private String gridName;
    private Integer houseId;
    private Integer miroGridId;
    private String miroGridName;
    private Integer streetId;
    private String streetName;
    /**
     * buildName and houseName have setters but no getters, unlike the other name fields, so
     * nothing in this class reads them back.
     */
    private String buildName;
    private String houseName;

    public Integer getBuildId() {
        return buildId;
    }

    public void setBuildId(Integer buildId) {
        this.buildId = buildId;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getGridId() {
        return gridId;
    }

    public void setGridId(Integer gridId) {
        this.gridId = gridId;
    }

    public List<Integer> getGridIds() {
        return gridIds;
    }

    public void setGridIds(List<Integer> gridIds) {
        this.gridIds = gridIds;
    }

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getMiroGridId() {
        return miroGridId;
    }

    public void setMiroGridId(Integer miroGridId) {
        this.miroGridId = miroGridId;
    }

    public String getMiroGridName() {
        return miroGridName;
    }

    public void setMiroGridName(String miroGridName) {
        this.miroGridName = miroGridName;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
