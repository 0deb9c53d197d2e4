/*
 * Backs a disease detail screen: it loads one disease record by string id, deletes a record by id
 * and loads the two dictionary lists used to display it. Each method obtains a service from
 * NetworkApi and passes the call through applySchedulers with a BaseObserver. A success goes to a
 * view method and a failure goes to getWallPaperFailed. Replies are dropped while getView()
 * returns null.
 */
package com.mf.yunniu.grid.contract.grid.disease;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class DiseaseInfoContract {
    /**
     * getType and getBaseDisease both take a TypeBean, and the presenter picks the callback by the
     * dictionary key it requested.
     */
    public interface IDiseaseInfoView extends BaseView {
        //获取结果码
        void getResult(BaseResponse resultBean);

        //失败回调方法
        void getWallPaperFailed(Throwable error);

        void getType(TypeBean  typeBean);
        void getBaseDisease(TypeBean  typeBean);
        void getDiseaseById(DiseaseDetailBean bean);
        void getResident(ResidentBean residentBean);
    }

    public static class DiseaseInfoPresenter extends BasePresenter<DiseaseInfoContract.IDiseaseInfoView> {

        /**
         * Passes the id string unchanged to getDiseaseById; the detail arrives through the view's
         * getDiseaseById, not through getResult.
         */
        public void getDiseases(String id) {


            NetworkApi.createService(ApiService.class)
                    .getDiseaseById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DiseaseDetailBean>() {
                        @Override
                        public void onSuccess(DiseaseDetailBean bean) {
                            if (getView() != null) {
                                getView().getDiseaseById(bean);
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
         * Deletes by id with no request body; any success response is passed to getResult without
         * being checked here.
         */
        public void deleteDisease(String disId) {

            Gson mGson = new Gson();

            NetworkApi.createService(ApiService.class)
                    .deleteDisease(disId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                getView().getResult(result);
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
         * Makes the same two lookups as the add screen, sys_user_sex to getType and base_disease
         * to getBaseDisease, sent one after the other without waiting.
         */
        public void getType() {

            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean result) {
                            if (getView() != null) {
                                getView().getType(result);
                            }
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // Independent of the first lookup, so either can fail alone, and both failures go to
            // getWallPaperFailed.
            apiService.getType("base_disease")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean result) {
                            if (getView() != null) {
                                getView().getBaseDisease(result);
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
