/*
 * Fetches one month's records for a view. Integral2Presenter forwards its four arguments to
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
public class Integral2Contract {

    public interface IIntegral2View extends BaseView {
        void getData(MonthIntegralRecordBean monthIntegralRecordBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class Integral2Presenter extends BasePresenter<IIntegral2View> {
        /**
         * The four arguments reach the service unchanged and in the same order, with no checks.
         * month is passed as a String and year as an int, so any formatting of month is the
         * caller's job.
         */
        public void getMyMonthIntegralRecord(int code, int codeData, int year, String month) {
            NetworkApi.createService(ApiService.class).getMyMonthIntegralRecord(code,codeData,year,month)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MonthIntegralRecordBean>() {
                        @Override
                        public void onSuccess(MonthIntegralRecordBean baseBean) {
                            if (getView() != null) {
                                getView().getData(baseBean);
                            }
                        }

                        // Errors are passed to the view as the raw Throwable, with nothing retried
                        // here.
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
