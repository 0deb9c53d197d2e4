/*
 * Loads one repair record by its id. getData calls getRepairById, and the observer passes the
 * RepairDetailBean to the view's getWallPaper or any error to getWallPaperFailed, skipping both
 * when no view is attached.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.RepairDetailBean;

public class RepairDetailContract {

    public static class RepairDetailPresenter extends BasePresenter<IRepairDetailView> {

        /**
         * The id is not checked here, so zero or negative values are sent unchanged to
         * getRepairById. A new service instance is created for every call.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class).getRepairById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<RepairDetailBean>() {
                        @Override
                        public void onSuccess(RepairDetailBean moduleBeans) {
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

    public interface IRepairDetailView extends BaseView {
        void getWallPaper(RepairDetailBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
