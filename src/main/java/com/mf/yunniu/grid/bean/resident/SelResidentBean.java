/*
 * Builds the JSON body for a resident search: paging, search text, grid and department filters,
 * and flags. Values go in through setters, and Gson reads the fields directly when turning the
 * bean into JSON.
 */
package com.mf.yunniu.grid.bean.resident;

import java.util.List;

public class SelResidentBean {
    private List<Integer> deptIds;
    private String focusPerson;
    private List<Integer> gridIds;
    /**
     * pageNum and pageSize are ints, so they default to 0 and, unlike null Strings or lists,
     * always appear in Gson output.
     */
    private int pageNum;
    private int pageSize;
    private String partyMember;
    private String searchValue;
    /**
     * keyWord, realType and residentName have setters but no getters; Gson still writes them
     * because it reads fields, so values set here do reach the body.
     */
    private String keyWord;
    private String realType;
    private String residentName;

    public List<Integer> getDeptIds() {
        return deptIds;
    }

    public String getFocusPerson() {
        return focusPerson;
    }

    public List<Integer> getGridIds() {
        return gridIds;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPartyMember() {
        return partyMember;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setDeptIds(List<Integer> deptIds) {
        this.deptIds = deptIds;
    }

    public void setFocusPerson(String focusPerson) {
        this.focusPerson = focusPerson;
    }

    public void setGridIds(List<Integer> gridIds) {
        this.gridIds = gridIds;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartyMember(String partyMember) {
        this.partyMember = partyMember;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
