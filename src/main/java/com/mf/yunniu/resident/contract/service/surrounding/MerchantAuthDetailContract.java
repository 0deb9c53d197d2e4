/*
 * Requests a MerchantAuthDetailBean for an id through ResApiService.getPeripheryById and passes it
 * to IMerchantAuthDetailView. The view's receiving method has the same name as the API call,
 * getPeripheryById, but it is the callback, invoked from the observer's onSuccess. Errors go to
 * getWallPaperFailed(). No state is kept, so each call is a separate round trip.
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;

public class MerchantAuthDetailContract {

    public interface IMerchantAuthDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getPeripheryById(MerchantAuthDetailBean merchantAuthDetailBean);

    }


    public static class MerchantAuthDetailPresenter extends BasePresenter<IMerchantAuthDetailView> {

        /**
         * Issues getPeripheryById for id and forwards the result to getPeripheryById()
         * on the view.
         */
        public void getLostFoundById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MerchantAuthDetailBean>() {
                        @Override
                        public void onSuccess(MerchantAuthDetailBean data) {
                            // Because getView() is checked here, a response that arrives while
                            // getView() returns null is dropped instead of throwing a
                            // NullPointerException.
                            if (getView() != null) {
                                getView().getPeripheryById(data);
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
