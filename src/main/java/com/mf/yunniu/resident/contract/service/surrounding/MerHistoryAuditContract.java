/*
 * Loads a record list for one id through ResApiService.getPeripheryRecordListId and hands it to
 * IMerHistoryAuditView. The presenter keeps no state. getAuditRecordListId starts the call, and
 * the observer passed to NetworkApi.applySchedulers later calls either resultAuditRecordList()
 * with the MerAutoRecordListBean or getWallPaperFailed() with the error.
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.MerAutoRecordListBean;

public class MerHistoryAuditContract {

    public interface IMerHistoryAuditView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultAuditRecordList(MerAutoRecordListBean perpheryDetailBean);
    }


    public static class MerHistoryAuditPresenter extends BasePresenter<MerHistoryAuditContract.IMerHistoryAuditView> {

        /**
         * Each call starts a fresh request, and nothing here cancels or merges an earlier one, so
         * two calls in a row can reach the view in whatever order their responses complete.
         */
        public void getAuditRecordListId(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryRecordListId(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MerAutoRecordListBean>() {
                        @Override
                        public void onSuccess(MerAutoRecordListBean data) {
                            if (getView() != null) {
                                getView().resultAuditRecordList(data);
                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

    }
}
