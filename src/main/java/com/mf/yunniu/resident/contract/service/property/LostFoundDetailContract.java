/*
 * Loads one lost-and-found record by id. getLostFoundById calls the matching ResApiService
 * endpoint and passes the LostFoundDetailBean to resultLostFoundById, or the error to
 * getWallPaperFailed. Nothing is cached, so asking for the same record again fetches it again.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;

public class LostFoundDetailContract {

    public static class LostFoundDetailPresenter extends BasePresenter<ILostFoundDetailView> {
        /**
         * Each call builds a fresh service through NetworkApi.createService and sends its own
         * request, so concurrent calls are independent.
         */
        public void getLostFoundById(int id) {
            NetworkApi.createService(ResApiService.class).getLostFoundById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LostFoundDetailBean>() {
                        @Override
                        public void onSuccess(LostFoundDetailBean s) {
                            // Skipped when getView() is null, so a late reply is lost rather than
                            // raising an exception.
                            if (getView() != null)
                                getView().resultLostFoundById(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface ILostFoundDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultLostFoundById(LostFoundDetailBean lostFoundDetailBean);
    }
}
