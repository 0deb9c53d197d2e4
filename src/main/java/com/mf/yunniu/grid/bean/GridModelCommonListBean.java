/*
 * Groups one GridModelType with the BaseQuickAdapter that lists its records and a total count, so
 * a screen can hold all three as one item.
 */
package com.mf.yunniu.grid.bean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridModelCommonListBean {
    private GridModelType type;
    private BaseQuickAdapter adapter;
    /**
     * Stored apart from the adapter's data; nothing here keeps it equal to the number of items
     * loaded.
     */
    private int total;

    public GridModelType getType() {
        return type;
    }

    public void setType(GridModelType type) {
        this.type = type;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
