/*
 * Loads one detail record for a view. LittleThingDetailPresenter sends a single int to
 * getLittleThingById, then passes the LittleThingDetailBean reply to getNeedDealt or the error to
 * getWallPaperFailed. Each callback is skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.litte_thing.LittleThingDetailBean;

public class LittleThingDetailContract {

    public interface ILittleThingDetailView extends BaseView {
        void getNeedDealt(LittleThingDetailBean bean);

        void getWallPaperFailed(Throwable error);
    }

    public static class LittleThingDetailPresenter extends BasePresenter<ILittleThingDetailView> {

        /**
         * The int argument, despite being named pageBean, is the sole argument to
         * getLittleThingById; no paging happens here.
         */
        public void getNeedDealt(int pageBean) {
            NetworkApi.createService(ApiService.class).getLittleThingById(pageBean)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingDetailBean>() {
                        @Override
                        public void onSuccess(LittleThingDetailBean bean) {
                            if (getView() != null) {
                                getView().getNeedDealt(bean);
                            }
                        }
                        // A failure is reported through the same callback name used by other
                        // views, with the error passed unchanged.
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
