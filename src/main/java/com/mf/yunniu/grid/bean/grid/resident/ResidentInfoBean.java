/*
 * Wraps one resident record from a response: BaseResponse supplies the common part, and data holds
 * a single RowsBean, null until set.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;

import java.io.Serializable;

public class ResidentInfoBean extends BaseResponse implements Serializable {

    private ResidentBean.DataBean.RowsBean data;

    public ResidentBean.DataBean.RowsBean getData() {
        return data;
    }

    public void setData(ResidentBean.DataBean.RowsBean data) {
        this.data = data;
    }

}
