/*
 * Loads a visitor's code and detail record for the same id and gives both to a view. getData
 * creates one ApiService and fires two independent requests from it. The view therefore receives
 * getWallPaper and getGuestById in whichever order the replies complete, and it may receive either
 * one without the other.
 */
package com.mf.yunniu.resident.contract.service.visitor;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.visitor.VisitorCodeBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorDetailBean;

public class VisitorCodeContract {

    public interface IVisitorCodeView extends BaseView {
        void getWallPaper(VisitorCodeBean bean);
        void getWallPaperFailed(Throwable e);
        void getGuestById(VisitorDetailBean bean);
    }

    public static class VisitorCodePresenter extends BasePresenter<IVisitorCodeView> {
        public void getData(int id) {
            // This single service instance is reused for both requests below.
            ApiService apiService = NetworkApi.createService(ApiService.class);

            apiService.getGuestCodeById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitorCodeBean>() {
                        @Override
                        public void onSuccess(VisitorCodeBean bean) {
                            if (getView() != null) {
                                getView().getWallPaper(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // Each request has its own failure path to the same callback, so
                                // when both fail the view gets getWallPaperFailed twice.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));


            // Starts without waiting for the code request, and nothing orders the two calls.
            apiService.getGuestById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitorDetailBean>() {
                        @Override
                        public void onSuccess(VisitorDetailBean bean) {
                            if (getView() != null) {
                                getView().getGuestById(bean);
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
