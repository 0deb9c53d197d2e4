/*
 * Loads a page of buildings from a filter bean. getBuildingList posts the bean as a JSON body and
 * also passes its page size and page number as separate arguments. The BulidingBean result goes to
 * the view's getBuildingList, and errors go to getWallPaperFailed, both only while getView() is
 * not null.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingHouseSelBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuildingListContract {

    public interface IBuildingListView extends BaseView {
        public void getBuildingFloorDetail(BuildingFloorDetailBean buildingFloorDetailBean);
        public void getWallPaperFailed(Throwable throwable);
        public void getBuildingList( BulidingBean bulidingBean);
    }

    public static class BuildingListPresenter extends BasePresenter<IBuildingListView> {

        /**
         * building must not be null, because its getters are called to supply the paging arguments
         * after it is serialized.
         */
        public void getBuildingList(BuildingHouseSelBean building){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson=new Gson();
            String s = gson.toJson(building);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, s);
            // Page size comes before page number after the body: for a bean with pageSize 10 and
            // pageNum 2, the call receives body, 10, 2.
            apiService.getBuildingList(body,building.getPageSize(),building.getPageNum()).compose(NetworkApi.applySchedulers(new BaseObserver<BulidingBean>() {
                @Override
                public void onSuccess(BulidingBean bulidingBean) {
                    if(getView()!=null)
                        getView().getBuildingList(bulidingBean);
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
