/*
 * Fetches one page of property repair records. getData passes the page number, page size, state
 * and type straight to getPropertyRepairList. The observer delivers the PropertyRepairListBean to
 * the view's getWallPaper or any error to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.PropertyRepairListBean;

public class RepairReportContract {

    public static class RepairReportPresenter extends BasePresenter<IRepairReportView> {

        /**
         * All four values are plain ints sent without range checks. The presenter keeps no page
         * counter, so the caller tracks which page to ask for next and with what page size.
         */
        public void getData(int pageNum,int pageSize,int state,int type) {
            NetworkApi.createService(ApiService.class).getPropertyRepairList(pageNum,pageSize,state,type).
                    compose(NetworkApi.applySchedulers(new BaseObserver<PropertyRepairListBean>() {
                        @Override
                        public void onSuccess(PropertyRepairListBean moduleBeans) {
                            if (getView() != null)
                                getView().getWallPaper(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IRepairReportView extends BaseView {
        void getWallPaper(PropertyRepairListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
