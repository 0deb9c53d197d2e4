/*
 * Loads the audit records for one entry by its id and delivers the bean or the error to the view.
 * One request method, one success callback and one failure callback make up the whole exchange,
 * and the presenter keeps no state between calls.
 */
package com.mf.yunniu.resident.contract.service.skillfulcraftsman;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulAuditBean;

public class SkillfulApproveContract {

    public interface ISkillfulApproveView extends BaseView {
        void resultAuditRecordList(SkillfulAuditBean data);
        void getWallPaperFailed(Throwable e);
    }

    public static class SkillfulApprovePresenter extends BasePresenter<ISkillfulApproveView> {


        /**
         * The int id is passed straight to getAuditRecordListById; the result goes to
         * resultAuditRecordList, not to a callback named after this method.
         */
        public void getAuditRecordListId(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getAuditRecordListById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulAuditBean>() {
                        @Override
                        public void onSuccess(SkillfulAuditBean bean) {
                            // The null check skips delivery when getView() returns null, so a
                            // response arriving after the view is gone does not throw.
                            if (getView() != null)
                                getView().resultAuditRecordList(bean);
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
