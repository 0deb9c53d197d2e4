/*
 * Loads one community building detail: the presenter requests getWishDetailById for the given id
 * and delivers the WishDetailBean or the error to ICommunityBuildingDetailView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

public class CommunityBuildingDetailContract {
    public interface ICommunityBuildingDetailView extends BaseView {
        /**
         * Receives a WishDetailBean, the type the service returns for getWishDetailById.
         */
        void getCommunityBuildingDetail(WishDetailBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class CommunityBuildingDetailPresenter extends BasePresenter<ICommunityBuildingDetailView> {

        /**
         * Issues one request per call; the id is passed through unchecked.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class)
                    .getWishDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishDetailBean>() {
                        @Override
                        public void onSuccess(WishDetailBean wishDetailBean) {
                            // The null check keeps a response from calling methods on a null view,
                            // which would throw NullPointerException.
                            if (getView() != null) {
                                getView().getCommunityBuildingDetail(wishDetailBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Failures are passed on as the raw throwable; no message is built
                            // here.
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
