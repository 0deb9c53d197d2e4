/*
 * Loads one building's floor detail by id through NetworkApi and forwards either the
 * BuildingFloorDetailBean to getBuildingFloorDetail or the error to getWallPaperFailed, skipping
 * both when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;

public class BuildingInfoContract {


    public interface IBuildingInfoView extends BaseView {
        public void getBuildingFloorDetail(BuildingFloorDetailBean buildingFloorDetailBean);
        public void getWallPaperFailed(Throwable throwable);

    }

    public static class BuildingInfoPresenter extends BasePresenter<IBuildingInfoView> {

        public void getBuilding(int id){
            // The id is sent unchanged. The presenter holds no state between calls, so each call
            // leads to its own success or failure callback.
            NetworkApi.createService(ApiService.class).getBuildingFloorDetail(id).compose(NetworkApi.applySchedulers(new BaseObserver<BuildingFloorDetailBean>() {
                @Override
                public void onSuccess(BuildingFloorDetailBean buildingFloorDetailBean) {
                    if(getView()!=null)
                        getView().getBuildingFloorDetail(buildingFloorDetailBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if(getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }
    }
}
