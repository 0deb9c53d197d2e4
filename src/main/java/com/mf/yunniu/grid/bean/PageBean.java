/*
 * Holds the paging position and optional filters of one list query: page number and size, a name,
 * grid and department id lists, two flag-like strings, a department id, a resident id and an id.
 * Each constructor fills a different subset and leaves the rest at Java defaults, so unset ints
 * read 0 and unset references read null. residentId and id can also be set afterwards.
 */
package com.mf.yunniu.grid.bean;

import java.util.List;

public class PageBean<T> {
    private int pageNum;
    private int pageSize;
    private String name;
    private List<Integer> gridIds;
    private List<Integer> deptIds;
    private String focusPerson;
    private String partyMember;
    private int deptId;
    private int residentId;
    private int id;

    public PageBean() {
    }

    /**
     * Paging only; every filter stays null or 0.
     */
    public PageBean(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Paging plus one department and one resident; the name, list and flag filters stay null.
     */
    public PageBean(int pageNum, int pageSize, int deptId, int residentId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.deptId = deptId;
        this.residentId = residentId;
    }

    /**
     * The lists are stored by reference, so later changes to the caller's list show through this
     * object.
     */
    public PageBean(int pageNum, int pageSize, String name, List<Integer> gridIds, List<Integer> deptIds, String focusPerson, String partyMember) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.name = name;
        this.gridIds = gridIds;
        this.deptIds = deptIds;
        this.focusPerson = focusPerson;
        this.partyMember = partyMember;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getGridIds() {
        return gridIds;
    }

    public List<Integer> getDeptIds() {
        return deptIds;
    }

    public String getFocusPerson() {
        return focusPerson;
    }

    public String getPartyMember() {
        return partyMember;
    }

    public int getDeptId() {
        return deptId;
    }

    public int getResidentId() {
        return residentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }
}
