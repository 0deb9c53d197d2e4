/*
 * Fetches one month's records for a view. IntegralPresenter forwards its four arguments to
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
public class IntegralContract {

    public interface IIntegralView extends BaseView {
        void getData(MonthIntegralRecordBean monthIntegralRecordBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class IntegralPresenter extends BasePresenter<IIntegralView> {
        /**
         * The four arguments are forwarded as given, in order, with no validation. month stays a
         * String while year is an int, so the caller is responsible for the month format.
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

                        // The raw Throwable reaches the view; no retry or fallback happens in this
                        // presenter.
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
