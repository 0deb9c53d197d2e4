/*
 * Links a view to two network requests through a presenter: one fetches a points record by id, the
 * other a list filtered by a string map. Each request gets a ResApiService from NetworkApi,
 * composes the call with NetworkApi.applySchedulers around a BaseObserver, and passes the bean to
 * the view's result or resultList callback. Both failure paths report to the same
 * getWallPaperFailed callback.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.CivilizationPointListBean;
import com.mf.yunniu.resident.bean.MyCivilizationPointBean;

import java.util.Map;

public class CivilizationPointContract {
    public interface ICivilizationPointView extends BaseView{
        /**
         * Shared error callback for both requests; it receives only the Throwable, so the view
         * cannot tell from it which request failed.
         */
        void getWallPaperFailed(Throwable e);

        void result(MyCivilizationPointBean result);
        void resultList(CivilizationPointListBean result);
    }

    public static class CivilizationPointPresenter extends BasePresenter<ICivilizationPointView>{
        public void getCivilizationPoint(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getCivilizationPoint(id).compose(NetworkApi.applySchedulers(new BaseObserver<MyCivilizationPointBean>() {
                @Override
                public void onSuccess(MyCivilizationPointBean result) {
                    // getView is checked for null before every callback here, so a response that
                    // arrives with no attached view is dropped.
                    if (getView() != null) {
                        getView().result(result);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

        }
        /**
         * The map entries go straight to getCivilizationPointList; this method adds no keys of its
         * own.
         */
        public void getCivilizationPointList(Map<String,String> map) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getCivilizationPointList(map).compose(NetworkApi.applySchedulers(new BaseObserver<CivilizationPointListBean>() {
                @Override
                public void onSuccess(CivilizationPointListBean result) {
                    if (getView() != null) {
                        getView().resultList(result);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
        }
    }
}
