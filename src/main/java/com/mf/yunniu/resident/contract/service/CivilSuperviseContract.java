/*
 * Fetches a page of the civil affairs supervision list: the presenter sends type, status, page
 * number and keyword to getCivilsupervisionList and passes the CivilSuperviseListBean or the error
 * to ICivilSuperviseView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.CivilSuperviseListBean;

/**
 * 民政督办-获取list
 */

public class CivilSuperviseContract {
    public interface ICivilSuperviseView extends BaseView {
        /**
         * Shares its name with the presenter's request method, but this is the view callback that
         * receives the list bean.
         */
        void getWallPaper(CivilSuperviseListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class CivilSupervisePresenter extends BasePresenter<ICivilSuperviseView> {

        /**
         * Arguments reach the service in the order they are declared; this method takes no page
         * size and sends none.
         */
        public void getWallPaper(int type, int status, int pageNum, String keyword) {
            NetworkApi.createService(ApiService.class)
                    .getCivilsupervisionList(type, status, pageNum, keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CivilSuperviseListBean>() {
                        @Override
                        public void onSuccess(CivilSuperviseListBean civilSuperviseListBean) {
                            // Delivers the bean only when getView() returns a view.
                            if (getView() != null) {
                                getView().getWallPaper(civilSuperviseListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
