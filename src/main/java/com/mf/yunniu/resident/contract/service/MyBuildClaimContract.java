/*
 * Pairs a presenter and a view interface for loading the user's construction list. getData sends
 * the query map to the API's getMyConstructionList call. The observer hands the parsed
 * ConstructionListBean to the view, or passes any error to getWallPaperFailed. The presenter keeps
 * no state of its own beyond the view held by BasePresenter.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;

import java.util.Map;

public class MyBuildClaimContract {

    public static class MyBuildClaimPresenter extends BasePresenter<IMyBuildClaimView> {

        /**
         * The map is handed to getMyConstructionList as is, and a new service is created on each
         * call.
         */
        public void getData(Map<String, String> map) {
            NetworkApi.createService(ApiService.class).getMyConstructionList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionListBean>() {
                        @Override
                        public void onSuccess(ConstructionListBean moduleBeans) {
                            if (getView() != null)
                                getView().getMyConstructionList(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IMyBuildClaimView extends BaseView {
        void getMyConstructionList(ConstructionListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
