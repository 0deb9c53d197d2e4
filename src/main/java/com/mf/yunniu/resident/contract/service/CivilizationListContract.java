/*
 * Fetches a page of the civilization city list: the presenter calls getCivilizationList and passes
 * the CivilizationListBean or the error to ICivilizationListView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;

/**
 * 文明城市列表
 */

public class CivilizationListContract {
    public interface ICivilizationListView extends BaseView {
        void getCivilizationList(CivilizationListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class CivilizationListPresenter extends BasePresenter<ICivilizationListView> {

        /**
         * Despite its name, this method requests the civilization list. Only type and pageNum come
         * from the caller; the second and fourth service arguments are fixed at 2 and 1. For
         * example, getCareList(4, 3) sends (4, 2, 3, 1).
         */
        public void getCareList(int type, int pageNum) {
            NetworkApi.createService(ApiService.class)
                    .getCivilizationList(type,2,pageNum,1)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CivilizationListBean>() {
                        @Override
                        public void onSuccess(CivilizationListBean civilizationListBean) {
                            if (getView() != null) {
                                // Hands over the bean only when getView() returns a view.
                                getView().getCivilizationList(civilizationListBean);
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
