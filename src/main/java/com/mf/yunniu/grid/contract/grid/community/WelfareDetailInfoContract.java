/*
 * Defines the callbacks and the presenter for the welfare detail information screen. The presenter
 * loads one wish record by id and, through a separate call, the resident type list. It delivers
 * these to getData and getResidentType, and sends an error from either request to
 * getWallPaperFailed. Nothing is shared between the two calls, so they can run in either order and
 * finish independently, and a view that needs both must wait for both callbacks.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

public class WelfareDetailInfoContract {

    /**
     * Either request can trigger getWallPaperFailed, so this one error callback cannot tell the
     * view whether the detail or the type list failed.
     */
    public interface IWelfareDetailInfoView extends BaseView {
        void getData(WishDetailBean bean);
        void getResidentType(ResidentTypeBean bean);
        void getWallPaperFailed(Throwable throwable);
    }

    public static class WelfareDetailInfoPresenter extends BasePresenter<IWelfareDetailInfoView> {


        /**
         * Same request as WelfareDetailPresenter.getWishDetailById: the id goes to
         * getWishDetailById unchanged.
         */
        public void getWishDetailById(int id) {
            NetworkApi.createService(ApiService.class)
                    .getWishDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishDetailBean>() {
                        @Override
                        public void onSuccess(WishDetailBean bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
         * Unlike the getType methods on the visit screens, this takes no key and calls
         * getResidentType, and its result arrives in getResidentType rather than getType.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getResidentType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentTypeBean>() {
                        @Override
                        public void onSuccess(ResidentTypeBean bean) {
                            if (getView() != null) {
                                getView().getResidentType(bean);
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
