/*
 * Fetches the audit record list for one id through getAuditRecordListId and delivers the
 * AutoRecordListBean to the view's resultAuditRecordList, or any error to getWallPaperFailed. The
 * presenter stores nothing between calls.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.AutoRecordListBean;

public class LostAuditContract {

    public static class LostAuditPresenter extends BasePresenter<ILostAuditView> {

        /**
         * The id goes to the service as given; no check rejects zero or negative ids before the
         * request.
         */
        public void getAuditRecordListId(int id) {

            NetworkApi.createService(ResApiService.class).getAuditRecordListId(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<AutoRecordListBean>() {
                        @Override
                        public void onSuccess(AutoRecordListBean s) {
                            // The null check means a reply that arrives with no view is discarded,
                            // not queued.
                            if (getView() != null)
                                getView().resultAuditRecordList(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }

    public interface ILostAuditView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultAuditRecordList(AutoRecordListBean autoRecordListBean);
    }
}
