/*
 * Loads a PerpheryDetailBean for one id through ResApiService.getPeripheryDetail and delivers it
 * to ISurroundingDetailView. The presenter method starts the request and hands a BaseObserver to
 * NetworkApi.applySchedulers. On success it calls getPeripheryDetail() on the view, which is the
 * callback even though it shares the API method's name. On failure it calls getWallPaperFailed().
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.PerpheryDetailBean;

public class SurroundingDetailContract {

    public interface ISurroundingDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getPeripheryDetail(PerpheryDetailBean perpheryDetailBean);
    }


    public static class SurroundingDetailPresenter extends BasePresenter<ISurroundingDetailView> {

        /**
         * Requests the detail for id through getPeripheryDetail and hands the bean to
         * getPeripheryDetail() on the view.
         */
        public void getSurroundingDetail(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PerpheryDetailBean>() {
                        @Override
                        public void onSuccess(PerpheryDetailBean data) {
                            // getView() is checked when the response arrives, so a result that
                            // comes back while getView() returns null is discarded without error.
                            if (getView() != null) {
                                getView().getPeripheryDetail(data);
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
