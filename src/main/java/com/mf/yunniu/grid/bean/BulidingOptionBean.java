/*
 * Response whose data is a flat list of building rows, reusing the row type nested in
 * BulidingBean, with no total count here.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class BulidingOptionBean extends BaseResponse {

    private List<BulidingBean.DataBean.RowsBean> data;

    public void setData(List<BulidingBean.DataBean.RowsBean> data) {
        this.data = data;
    }

    public List<BulidingBean.DataBean.RowsBean> getData() {
        return data;
    }
}
