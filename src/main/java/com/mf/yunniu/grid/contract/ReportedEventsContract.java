/*
 * Fetches paged event and check-in lists for a date range. Each of the three presenter methods
 * takes a PageBean and start and end date strings. It passes pageNum, pageSize and the dates as
 * separate arguments to its own ApiService call and delivers the ReportBean to the same view
 * method, getData. Failures from all three go to getWallPaperFailed, so the callback does not show
 * which list was requested; the view has to remember that itself.
 */
package com.mf.yunniu.grid.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.census.ReportBean;

/**
 * 上报事件
 */

public class ReportedEventsContract {
    public interface IReportedEventsView extends BaseView {
        void getData(ReportBean reportBean);

        void getWallPaper(BaseBean baseBean);

        void getWallPaperFailed(Throwable e);
    }

    public static class ReportedEventsPresenter extends BasePresenter<IReportedEventsView> {
        /**
         * 上报事件列表
         *
         * @param pageBean
         */
        public void getReportByTime(PageBean pageBean, String startDate, String endDate) {

            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Argument order is page number, then page size, then start and end dates; pageBean
            // must be non-null because its getters are called before the request is made.
            apiService.getReportByTime(pageBean.getPageNum(), pageBean.getPageSize(), startDate, endDate).compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                @Override
                public void onSuccess(ReportBean reportBean) {
                    // The null check drops the result when no view is attached, rather than
                    // calling into a missing view.
                    if (getView() != null) {
                        getView().getData(reportBean);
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
         * 待审核事件列表
         *
         * @param pageBean
         */
        public void getFinishIncidentByTime(PageBean pageBean, String startDate, String endDate) {
            Gson gson = new Gson();
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Same request shape as getReportByTime, sent to getFinishIncidentByTime; the result
            // also lands in getData, so a screen that switches between lists must ignore a late
            // response from the previous one.
            apiService.getFinishIncidentByTime(pageBean.getPageNum(), pageBean.getPageSize(), startDate, endDate).compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                @Override
                public void onSuccess(ReportBean reportBean) {
                    if (getView() != null) {
                        getView().getData(reportBean);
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
         * 待审核签到列表
         *
         * @param pageBean
         */
        public void getFinishClockByTime(PageBean pageBean, String startDate, String endDate) {
            Gson gson = new Gson();
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Check-in variant of the same pattern; the endpoint differs, but the response is
            // parsed as ReportBean like the other two.
            apiService.getFinishClockByTime(pageBean.getPageNum(), pageBean.getPageSize(), startDate, endDate).compose(NetworkApi.applySchedulers(new BaseObserver<ReportBean>() {
                @Override
                public void onSuccess(ReportBean reportBean) {
                    if (getView() != null) {
                        getView().getData(reportBean);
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
