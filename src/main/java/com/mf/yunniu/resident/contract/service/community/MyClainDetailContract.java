/*
 * Backs a detail screen for one wish item, with three independent requests on ApiService.
 * getWallPaper loads a WishDetailBean by id, abandonWish posts an update for that id, and getType
 * fetches a TypeBean for a fixed key. Each success goes to its own view method, and any failure
 * from any of them goes to getWallPaperFailed. The three calls can run in parallel and finish in
 * any order, so the view must not assume, for example, that type data arrives before the detail.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

public class MyClainDetailContract {

    public interface IMyClainDetailView extends BaseView {

        /**
         * Receives the wish detail despite its name. It is called only from getWallPaper.
         */
        void getActivityById(WishDetailBean result);

        void updateWishDetail(BaseResponse result);

        void getType(TypeBean result);

        /**
         * The single error sink for all three requests, so it carries no hint of which call
         * failed.
         */
        void getWallPaperFailed(Throwable e);
    }


    /**
     * Holds no fields, so nothing ties the id given to getWallPaper to the one given to
     * abandonWish; the caller keeps them consistent.
     */
    public static class MyClainDetailPresenter extends BasePresenter<IMyClainDetailView> {

        /**
         * Loads the wish detail through getWishDetailById and passes the WishDetailBean to
         * getActivityById.
         */
        public void getWallPaper(int id) {
            NetworkApi.createService(ApiService.class)
                    .getWishDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishDetailBean>() {
                        @Override
                        public void onSuccess(WishDetailBean result) {
                            if (getView() != null) {
                                getView().getActivityById(result);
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
         * Sends the id to updateWishDetail and returns the BaseResponse through updateWishDetail.
         * The detail shown on screen is not reloaded by this call.
         */
        public void abandonWish(int id) {
            NetworkApi.createService(ApiService.class)
                    .updateWishDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                getView().updateWishDetail(result);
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
         * Always asks getType for the same fixed key, so every call returns the same type list and
         * delivers it to the view's getType.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("focus_person")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean result) {
                            if (getView() != null) {
                                getView().getType(result);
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
