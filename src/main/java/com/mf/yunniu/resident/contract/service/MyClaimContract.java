/*
 * Loads the user's wish list. The presenter's getData sends the query map to getMyWishList, and
 * the observer delivers the resulting WishListBean to the view's getWishListList, or any failure
 * to getWallPaperFailed. Both callbacks check for an attached view first, so a reply that arrives
 * with no view present is dropped.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.WishListBean;

import java.util.Map;

public class MyClaimContract {

    public static class MyClaimPresenter extends BasePresenter<IMyClaimView> {

        /**
         * No request is cached or cancelled here, so calling this twice issues two requests and
         * the view may receive two results.
         */
        public void getData(Map<String, String> map) {
            NetworkApi.createService(ApiService.class).getMyWishList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<WishListBean>() {
                        @Override
                        public void onSuccess(WishListBean moduleBeans) {
                            if (getView() != null)
                                getView().getWishListList(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IMyClaimView extends BaseView {
        void getWishListList(WishListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
