/*
 * Fetches one MerchantAuthDetailBean by id via ResApiService.getPeripheryById for
 * IMerHistoryDetailView. The presenter method issues the call and supplies a BaseObserver through
 * NetworkApi.applySchedulers. A success lands in resultPeripheryById() and a failure in
 * getWallPaperFailed(). MerchantAuthDetailContract uses the same endpoint and bean type and
 * differs only in the view callback it calls.
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;

public class MerHistoryDetailContract {

    public interface IMerHistoryDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultPeripheryById(MerchantAuthDetailBean perpheryDetailBean);
    }


    public static class MerHistoryDetailPresenter extends BasePresenter<IMerHistoryDetailView> {

        /**
         * Fetches a single entry through getPeripheryById using id. The bean goes to
         * resultPeripheryById() as received.
         */
        public void getLostFoundById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MerchantAuthDetailBean>() {
                        @Override
                        public void onSuccess(MerchantAuthDetailBean data) {
                            // Delivery happens only if getView() is non-null when the response
                            // arrives; otherwise the bean is discarded and the view sees neither
                            // callback.
                            if (getView() != null) {
                                getView().resultPeripheryById(data);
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
