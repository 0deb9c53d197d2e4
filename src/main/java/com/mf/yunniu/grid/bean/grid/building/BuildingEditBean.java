/*
 * Extends BaseResponse with one data field of type AddBuildingBean, which is read and written
 * through a plain getter and setter.
 */
package com.mf.yunniu.grid.bean.grid.building;

import com.mf.yunniu.common.network.BaseResponse;

public class BuildingEditBean extends BaseResponse {

    AddBuildingBean data;

    public AddBuildingBean getData() {
        return data;
    }

    public void setData(AddBuildingBean data) {
        this.data = data;
    }

}
