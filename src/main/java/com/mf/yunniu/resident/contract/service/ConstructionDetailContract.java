/*
 * Loads one construction record's detail: the presenter requests getConstructionDetailById for the
 * given id. It passes the ConstructionDetailBean, a type from the grid bean package, or the error
 * to IConstructionDetailView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;

public class ConstructionDetailContract {
    public interface IConstructionDetailView extends BaseView {
        /**
         * Called once with the bean when the detail request succeeds and getView() returns a view.
         */
        void getConstructionDetail(ConstructionDetailBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class ConstructionDetailPresenter extends BasePresenter<IConstructionDetailView> {

        /**
         * The id goes to the service unchanged; repeating the call issues another request.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class)
                    .getConstructionDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionDetailBean>() {
                        @Override
                        public void onSuccess(ConstructionDetailBean constructionDetailBean) {
                            if (getView() != null) {
                                getView().getConstructionDetail(constructionDetailBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                // Errors reach the view as the raw throwable.
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
