/*
 * Query body for a paged house search: page number and size, dept and grid id lists, and liveType,
 * searchValue and type filters. Only the paging values can be read back.
 */
package com.mf.yunniu.grid.bean.grid.building;

import java.util.List;

public class BuildingHouseSelBean {
    /**
     * pageNum and pageSize are 0 when never set, and the class applies no lower bound to either.
     */
    private int pageNum;
    private int pageSize;
    private List<Integer> deptIds;
    private List<Integer> gridIds;
    private String liveType;
    private String searchValue;
    private String type;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDeptIds(List<Integer> deptIds) {
        this.deptIds = deptIds;
    }

    public void setGridIds(List<Integer> gridIds) {
        this.gridIds = gridIds;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
