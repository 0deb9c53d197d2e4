/*
 * Fetches the matter list with a single argument-free getMatter call and passes the GridEventBean
 * or the error to the view, skipping both when getView() is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;

public class EventRecordContract {
    public interface IEventRecordView extends BaseView {
        void getData(GridEventBean data);

        void getDataFailed(Throwable e);
    }

    public static class EventRecordPresenter extends BasePresenter<IEventRecordView> {
        /**
         * Takes no paging or filter arguments, so each call asks for the same result; repeated
         * calls each produce their own callback, delivered when that reply arrives.
         */
        public void getDatas() {
            NetworkApi.createService(ApiService.class)
                    .getMatter()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                        @Override
                        public void onSuccess(GridEventBean eventBean) {
                            if (getView() != null)
                                getView().getData(eventBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getDataFailed(e);
                        }
                    }));
        }
    }
}
