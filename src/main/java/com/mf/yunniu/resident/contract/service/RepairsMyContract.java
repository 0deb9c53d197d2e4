/*
 * Backs a repair request form with two calls. saveData serializes an AddPropertyRepairBean to JSON
 * with Gson and posts it to savePropertyRepair, and getCommunityList loads the communities for a
 * zone code. Each success goes to its own view callback, savePropertyRepair or getCommunityList,
 * while both requests report errors through the single getWallPaperFailed. The two calls share no
 * state and can be made in either order.
 */
package com.mf.yunniu.resident.contract.service;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.resident.bean.service.AddPropertyRepairBean;
import com.mf.yunniu.resident.bean.service.SavePropertyRepairBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RepairsMyContract {

    public static class RepairsMyPresenter extends BasePresenter<IRepairsMyView> {

        /**
         * The whole bean becomes the request body, so every field Gson serializes from it is sent.
         * A new Gson instance is built on each save.
         */
        public void saveData(AddPropertyRepairBean data) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();//Gson库
            String json = gson.toJson(data);
            // The content type declares JSON in UTF-8, matching the string Gson produced, and the
            // body wraps that string as is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            apiService.savePropertyRepair(requestBody).compose(NetworkApi.applySchedulers(new BaseObserver<SavePropertyRepairBean>() {
                        @Override
                        public void onSuccess(SavePropertyRepairBean moduleBeans) {
                            if (getView() != null)
                                getView().savePropertyRepair(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * zoneCode is sent as an int with no check. Failures here share getWallPaperFailed with
         * saveData, so the view cannot tell from that callback alone which request failed.
         */
        public void getCommunityList(int zoneCode) {
            NetworkApi.createService(ApiService.class).getCommunityList(zoneCode).
                    compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean moduleBeans) {
                            if (getView() != null)
                                getView().getCommunityList(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IRepairsMyView extends BaseView {
        void savePropertyRepair(SavePropertyRepairBean bean);

        void getCommunityList(CommunityListBean bean);

        void getWallPaperFailed(Throwable e);
    }
}
