/*
 * Fetches one month's records for a view. Integral1Presenter forwards its four arguments to
 * getMyMonthIntegralRecord, then passes the MonthIntegralRecordBean reply to getData or the error
 * to getWallPaperFailed. Each callback checks getView() and drops the result when it is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;

/**
 * 功能：积分明细操作
 */
public class Integral1Contract {

    public interface IIntegral1View extends BaseView {
        void getData(MonthIntegralRecordBean monthIntegralRecordBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class Integral1Presenter extends BasePresenter<IIntegral1View> {
        /**
         * code, codeData, year and month are forwarded unchanged and in this order, with no
         * checks. month is a String while year is an int, so the caller formats month itself.
         */
        public void getMyMonthIntegralRecord(int code, int codeData, int year, String month) {
            NetworkApi.createService(ApiService.class).getMyMonthIntegralRecord(code,codeData,year,month)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MonthIntegralRecordBean>() {
                        // A reply arriving while no view is attached is discarded rather than
                        // queued.
                        @Override
                        public void onSuccess(MonthIntegralRecordBean baseBean) {
                            if (getView() != null) {
                                getView().getData(baseBean);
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
