/*
 * Loads one item's detail and its status by id and hands each parsed reply to a view. The
 * presenter keeps no state of its own, so getlittleThingById and getType are independent, and
 * their results may reach the view in either order. Both requests report errors through
 * getWallPaperFailed, which carries only the Throwable.
 */
package com.mf.yunniu.resident.contract.service.trifle;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.trifle.ThingDetailBean;
import com.mf.yunniu.resident.bean.trifle.ThingStatusBean;

public class EventDisDetailContract {
    /**
     * Callbacks for the two successful replies, plus one failure method that both requests share.
     */
    public interface IEventDisDetailView extends BaseView {

        void ResultlittleThing(ThingDetailBean bean);

        void ThingStatus(ThingStatusBean bean);

        void getWallPaperFailed(Throwable e);

    }

    public static class EventDisDetailPresenter extends BasePresenter<IEventDisDetailView> {

        public void getlittleThingById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getlittleThingById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ThingDetailBean>() {
                        @Override
                        public void onSuccess(ThingDetailBean bean) {
                            // A null getView() means no view is attached when the reply lands, so
                            // the result is dropped.
                            if (getView() != null) {
                                getView().ResultlittleThing(bean);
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

        /**
         * Requests the status through getlittleThingStatus with the given id and delivers it to
         * ThingStatus.
         */
        public void getType(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getlittleThingStatus(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ThingStatusBean>() {
                        @Override
                        public void onSuccess(ThingStatusBean bean) {
                            if (getView() != null) {
                                getView().ThingStatus(bean);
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
