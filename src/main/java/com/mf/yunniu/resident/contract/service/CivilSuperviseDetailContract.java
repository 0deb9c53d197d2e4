/*
 * Loads one civil affairs supervision record: the presenter requests getCivilsupervisionById for
 * the given id and passes the CivilSuperviseDetailBean or the error to ICivilSuperviseDetailView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.CivilSuperviseDetailBean;

public class CivilSuperviseDetailContract {
    public interface ICivilSuperviseDetailView extends BaseView {
        /**
         * The view callback for a loaded record; it shares the name getWallPaper with the
         * presenter's request method.
         */
        void getWallPaper(CivilSuperviseDetailBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class CivilSuperviseDetailPresenter extends BasePresenter<ICivilSuperviseDetailView> {
        /**
         * Sends id unchanged; no check is made here, so whatever id the caller holds, including
         * zero, goes to the service.
         */
        public void getWallPaper(int id) {
            NetworkApi.createService(ApiService.class)
                    .getCivilsupervisionById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CivilSuperviseDetailBean>() {
                        @Override
                        public void onSuccess(CivilSuperviseDetailBean civilSuperviseDetailBean) {
                            if (getView() != null) {
                                getView().getWallPaper(civilSuperviseDetailBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Reports failure only when getView() returns a view.
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
