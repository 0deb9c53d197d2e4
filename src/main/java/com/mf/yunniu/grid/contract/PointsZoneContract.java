/*
 * Loads a month's points data for one view. The presenter takes a month string and fires two
 * independent requests through ApiService: one for the rule list and one for the user's own total
 * in that month. Each success goes to its own view method, getIntegralRule or
 * getMyInMonthIntegral. Each failure goes to getDataFailed. The two responses are not ordered
 * against each other, so the view must cope with either one arriving first.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;
import com.mf.yunniu.grid.bean.integral.IntegralRuleBean;
import com.mf.yunniu.grid.bean.integral.MyInMonthIntegralBean;

public class PointsZoneContract {
    public interface IPointsZoneView extends BaseView {
        void getData(MonthIntegralRecordBean integralRecordBean);

        void getIntegralRule(IntegralRuleBean integralRuleBean);

        void getMyInMonthIntegral(MyInMonthIntegralBean integralRuleBean);

        void getDataFailed(Throwable e);

    }

    public static class PointsZonePresenter extends BasePresenter<IPointsZoneView> {

        /**
         * The same month string is passed unchanged to both requests, and one ApiService instance
         * serves both; if both requests fail, getDataFailed is called twice.
         */
        public void getDatas(String month){

            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getIntegralRuleByMonth(month).compose(NetworkApi.applySchedulers(new BaseObserver<IntegralRuleBean>() {
                @Override
                public void onSuccess(IntegralRuleBean integralRuleBean) {
                    // When getView() returns null the callback is skipped, so a response that
                    // arrives with no view attached is dropped.
                    if (getView() != null) {
                        getView().getIntegralRule(integralRuleBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getDataFailed(e);
                    }
                }
            }));

            apiService.getMyInMonthIntegral(month).compose(NetworkApi.applySchedulers(new BaseObserver<MyInMonthIntegralBean>() {
                @Override
                public void onSuccess(MyInMonthIntegralBean myInMonthIntegralBean) {
                    if (getView() != null) {
                        getView().getMyInMonthIntegral(myInMonthIntegralBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getDataFailed(e);
                    }
                }
            }));
        }
    }
}
