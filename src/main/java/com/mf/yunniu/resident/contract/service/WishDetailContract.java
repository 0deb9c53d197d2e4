/*
 * Supplies a wish detail screen with two separately triggered requests: getData loads one wish by
 * id, and getType loads the resident type list. Each result goes to its own view callback, and any
 * failure goes to getWallPaperFailed. The two calls share no state, so they can be made in any
 * order or repeated.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

public class WishDetailContract {

    public interface IWishDetailView extends BaseView {
        void getWishDetail(WishDetailBean data);

        void getResidentType(ResidentTypeBean resData);

        void getWallPaperFailed(Throwable e);
    }

    public static class WishDetailPresenter extends BasePresenter<IWishDetailView> {
        /**
         * fileId is passed straight to getWishDetailById with no check here. An unknown id
         * therefore shows up only as whatever the server answers, through onSuccess or onFailure.
         */
        public void getData(int fileId) {
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getWishDetailById(fileId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishDetailBean>() {
                        @Override
                        public void onSuccess(WishDetailBean data) {
                            if (getView() != null) {
                                getView().getWishDetail(data);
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

        public void getType() {
            // The service is used inline because only this one request needs it. The null check on
            // getView below still covers a view that detaches while the request is in flight.
            NetworkApi.createService(ApiService.class)
                    .getResidentType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentTypeBean>() {
                        @Override
                        public void onSuccess(ResidentTypeBean data) {
                            if (getView() != null) {
                                getView().getResidentType(data);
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
