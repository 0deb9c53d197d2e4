/*
 * Holds the parameters of a paged query over one matter within a date range. The constructor sets
 * all five values, and the class has no setters.
 */
package com.mf.yunniu.grid.bean;

public class CollectionRecordBean {
    private int pageNum;
    private int pageSize;
    /**
     * Dates are kept as the caller passes them; no format or order check is made here.
     */
    private String queryBeginDate;
    private String queryEndDate;
    /**
     * An int, so passing 0 gives a matter id of 0, not an absent one.
     */
    private int matterId;

    public CollectionRecordBean(int pageNum, int pageSize, String queryBeginDate, String queryEndDate, int matterId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.queryBeginDate = queryBeginDate;
        this.queryEndDate = queryEndDate;
        this.matterId = matterId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getQueryBeginDate() {
        return queryBeginDate;
    }

    public String getQueryEndDate() {
        return queryEndDate;
    }

    public int getMatterId() {
        return matterId;
    }
}
