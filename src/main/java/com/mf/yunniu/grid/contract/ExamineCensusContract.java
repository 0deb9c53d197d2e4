/*
 * Loads three statistics for one page and date range at once: reports, finished incidents and
 * finished clock-ins, each from its own endpoint but all parsed into ReportBean. The presenter
 * sends the three requests together and routes each reply to its own view method, while every
 * failure goes to the shared getDataFailed.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.census.ReportBean;

public class ExamineCensusContract {
    public interface IExamineCensusView extends BaseView {
        void getReportByTimeData(ReportBean reportBean);
        void getFinishIncidentByTimeData(ReportBean reportBean);
        void getFinishClockByTimeData(ReportBean reportBean);
        void getDataFailed(Throwable e);
    }

    public static class ExamineCensusPresenter extends BasePresenter<IExamineCensusView> {
        /**
         * The parameter order differs from the requests: pageSize comes first here, but each
         * endpoint is called with pageNum first, so getDatas(10, 1, b, e) asks for page 1 of size
         * 10.
         */
        public void getDatas(int pageSize, int pageNum, String queryBeginDate,String queryEndDate) {
            // One service instance is shared by the three requests; they run independently, so
            // replies can come in any order and getDataFailed may be called up to three times for
            // one call.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService
                    .getReportByTime(pageNum, pageSize, queryBeginDate, queryEndDate)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                        @Override
                        public void onSuccess(ReportBean reportBean) {
                            if (getView() != null)
                                getView().getReportByTimeData(reportBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getDataFailed(e);
                        }
                    }));

            // The finished-incident callback keeps its double-g name,
            // getFinishIncidentByTimeData, and the view must implement it under that name.
            apiService
                    .getFinishIncidentByTime(pageNum, pageSize, queryBeginDate, queryEndDate)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                        @Override
                        public void onSuccess(ReportBean reportBean) {
                            if (getView() != null)
                                getView().getFinishIncidentByTimeData(reportBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getDataFailed(e);
                        }
                    }));

            // The date strings are passed unchanged to all three endpoints; no format check
            // happens here.
            apiService
                    .getFinishClockByTime(pageNum, pageSize, queryBeginDate, queryEndDate)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                        @Override
                        public void onSuccess(ReportBean reportBean) {
                            if (getView() != null)
                                getView().getFinishClockByTimeData(reportBean);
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
