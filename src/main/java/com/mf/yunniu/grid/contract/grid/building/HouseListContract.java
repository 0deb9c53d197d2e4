/*
 * Sends a house filter to the server and hands back one page of houses. The presenter serialises
 * the filter to JSON with Gson, adds the paging as arguments, and routes the answer to
 * getHouseList, or to getWallPaperFailed on failure, only while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.HouseBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingHouseSelBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Contract for the paged house list, filtered by a BuildingHouseSelBean.
 */
public class HouseListContract {

    public interface IHouseListView extends BaseView {
        void getHouseList(HouseBean houseBean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class HouseListPresenter extends BasePresenter<IHouseListView> {

        /**
         * The filter goes as the JSON body and the paging as query arguments, pageSize first.
         */
        public void getHouseList(BuildingHouseSelBean house) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The whole filter object is serialised with Gson's default settings, so fields left
            // null are omitted from the body.
            String s = new Gson().toJson(house);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            // house must not be null: the paging getters are called on it here, so a null filter
            // throws a NullPointerException before any request goes out.
            apiService.geHouseList(body, house.getPageSize(), house.getPageNum()).compose(NetworkApi.applySchedulers(new BaseObserver<HouseBean>() {
                @Override
                public void onSuccess(HouseBean houseBean) {
                    if (getView() != null)
                        getView().getHouseList(houseBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }
    }
}
