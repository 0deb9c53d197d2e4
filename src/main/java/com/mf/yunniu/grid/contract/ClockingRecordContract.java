/*
 * Loads one page of clock-in records: the presenter passes the page number and size from a
 * PageBean to getClockingRecord and forwards either the parsed ClockingRecordBean or the error to
 * the view.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ClockingRecordBean;
import com.mf.yunniu.grid.bean.PageBean;

public class ClockingRecordContract {
    public interface IClockingRecordView extends BaseView {
        void getData(ClockingRecordBean data);
        void getDataFailed(Throwable e);
    }
    public static class ClockingRecordPresenter extends BasePresenter<IClockingRecordView> {
        /**
         * Nothing is returned and no earlier request is cancelled, so calling this again before
         * the first reply arrives leads to two getData or getDataFailed callbacks, each delivered
         * when its own reply comes in.
         */
        public void getData(PageBean pageBean) {
            NetworkApi.createService(ApiService.class)
                    .getClockingRecord(pageBean.getPageNum(), pageBean.getPageSize())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ClockingRecordBean>() {
                        @Override
                        public void onSuccess(ClockingRecordBean recordBean) {
                            if (getView() != null)
                                getView().getData(recordBean);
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
