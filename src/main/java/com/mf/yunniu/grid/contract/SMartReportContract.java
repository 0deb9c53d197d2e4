/*
 * Fetches a smart report with caller-supplied query parameters. The presenter passes the map
 * straight to ApiService.getSmartReport and hands the SmartReportBean to getNeedDealt. Any failure
 * goes to getWallPaperFailed, and both callbacks are skipped when no view is attached.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.SmartReportBean;

import java.util.Map;

public class SMartReportContract {

    public interface ISMartReportView extends BaseView {
        void getNeedDealt(SmartReportBean smartReportBean);

        void getWallPaperFailed(Throwable e);
    }

    public static class  SMartReportPresenter extends BasePresenter<SMartReportContract.ISMartReportView> {
        /**
         * Each call creates its own service and request, so calling twice quickly yields two
         * independent getNeedDealt callbacks, in whatever order the responses come back.
         */
        public void getNeedDealt(Map<String, String> map) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getSmartReport(map).compose(NetworkApi.applySchedulers(new BaseObserver<SmartReportBean>() {
                @Override
                public void onSuccess(SmartReportBean smartReportBean) {
                    if (getView() != null) {
                        getView().getNeedDealt(smartReportBean);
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
