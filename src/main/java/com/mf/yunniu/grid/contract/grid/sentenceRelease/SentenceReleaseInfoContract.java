/*
 * Backs the sentence-release detail screen: loads one record, deletes a record, and fetches the
 * "sys_user_sex" dictionary, forwarding each response to ISentenceReleaseInfoView. Each method
 * sends one independent request, and the presenter keeps no shared state. Every callback skips the
 * view when getView() is null, and failures from all three requests go to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.sentenceRelease;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class SentenceReleaseInfoContract {
    public interface ISentenceReleaseInfoView extends BaseView {

        void getType(TypeBean bean);

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);

        void getResident(ResidentBean bean);

        void getSentenceReleaseById(SentenceReleaseDetailBean bean);
    }

    public static class SentenceReleaseInfoPresenter extends BasePresenter<ISentenceReleaseInfoView> {

        /**
         * The companyId string goes to getSentenceReleaseById unchanged, and the detail bean is
         * handed to the view's getSentenceReleaseById.
         */
        public void getSentenceReleases(String companyId) {
            NetworkApi.createService(ApiService.class)
                    .getSentenceReleaseById(companyId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SentenceReleaseDetailBean>() {
                        @Override
                        public void onSuccess(SentenceReleaseDetailBean bean) {
                            if (getView() != null) {
                                getView().getSentenceReleaseById(bean);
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

        /**
         * Deletes by auxiId and reports through getResult, the same callback used for any plain
         * BaseResponse, so the view must read the response to confirm the delete.
         */
        public void deleteSentenceRelease(String auxiId) {
            Gson gson = new Gson();
            NetworkApi.createService(ApiService.class)
                    .deleteSentenceRelease(auxiId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getResult(bean);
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


        /**
         * Sends the same fixed dictionary request as the add screen's getType and hands the result
         * to the view's getType.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean bean) {
                            if (getView() != null) {
                                getView().getType(bean);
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
