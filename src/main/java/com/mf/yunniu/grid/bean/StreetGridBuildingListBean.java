/*
 * Groups the rooms on one floor: floorName labels the floor, and roomBean holds
 * StreetGridListBean.DataBean entries reused as room records.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StreetGridBuildingListBean extends BaseResponse implements Serializable {

    String floorName;

    /**
     * May be null; the getter hands back this same list object.
     */
    List<StreetGridListBean.DataBean> roomBean;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<StreetGridListBean.DataBean> getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(List<StreetGridListBean.DataBean> roomBean) {
        this.roomBean = roomBean;
    }
}
