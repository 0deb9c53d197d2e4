package com.mf.yunniu.common.network;

import java.util.List;

/**
 * A paged list reply: the total count over all pages and the rows of the requested page.
 */
public class ListBean<T> extends BaseResponse {
    private int total;
    private List<T> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
