/*
 * Loads one public finance record by id. FinanceDetailPresenter calls ResApiService.getFinanceById
 * and decodes the reply into PublicFinanceDetailBean. It passes the bean to
 * IFinanceDetailView.result, or the error to getWallPaperFailed, after checking that getView()
 * still returns a view.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.disclosure.PublicFinanceDetailBean;

public class FinanceDetailContract {
    public interface IFinanceDetailView extends BaseView {

        void result(PublicFinanceDetailBean bean);

        void getWallPaperFailed(Throwable e);
    }


    public static class FinanceDetailPresenter extends BasePresenter<IFinanceDetailView> {

        /**
         * Every call starts a new request with no deduplication, so repeated calls with the same
         * id each trigger a separate result callback.
         */
        public void getFinanceById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getFinanceById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PublicFinanceDetailBean>() {
                        @Override
                        public void onSuccess(PublicFinanceDetailBean result) {
                            if (getView() != null) {
                                getView().result(result);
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
