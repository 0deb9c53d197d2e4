/*
 * Loads one telephone entry by id. getWallPaper calls ApiService.getTelephoneById and passes the
 * TelephoneDetailBean to the view's getWallPaper, or the error to getWallPaperFailed. The
 * presenter is stateless, so repeated calls with the same id each make their own request.
 */
package com.mf.yunniu.resident.contract.service.phone;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.TelephoneDetailBean;

public class TelephoneDetailContract {

    public static class TelephoneDetailPresenter extends BasePresenter<ITelephoneDetailView> {

        /**
         * The id is sent as given; the client applies no check for zero or negative values.
         */
        public void getWallPaper(int id) {
            NetworkApi.createService(ApiService.class).getTelephoneById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneDetailBean>() {
                        @Override
                        public void onSuccess(TelephoneDetailBean s) {
                            // The null check discards a reply that arrives while getView() returns
                            // null.
                            if (getView() != null)
                                getView().getWallPaper(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface ITelephoneDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getWallPaper(TelephoneDetailBean listBeans);
    }
}
