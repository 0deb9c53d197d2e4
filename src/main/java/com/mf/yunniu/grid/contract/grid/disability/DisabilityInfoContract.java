/*
 * Backs a disability detail screen that can create a record, delete one by numeric id, search
 * residents and load the disability and subsidy type lists. Each method builds a request on a
 * service from NetworkApi and passes it through applySchedulers with a BaseObserver. The outcome
 * is forwarded to the view, and a failure from any method goes to getWallPaperFailed. Save and
 * delete both answer through getResult, so the view has to track which action is pending. Replies
 * are dropped whenever getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.disability;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disability.AddDisabiliyBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *
 *@decretion 残疾
 *
 **/
public class DisabilityInfoContract {
    /**
     * Declares the same five callbacks as IAddDisabilityView, in a different order. They are
     * separate types, so one view class serves both presenters only if it implements both.
     */
    public interface IDisabilityInfoView extends BaseView {
        //获取结果码
        void getResult(BaseResponse resultBean);

        void getType(DisabilityBean typeBean);

        /**
         * Receives at most page 1 of resident matches from getResident.
         */
        void getResident(ResidentBean residentBean);
        //获取补助类型
        void getSubsidyType(SubsidyTypeBean resultBean);
        //失败回调方法
        void getWallPaperFailed(Throwable error);
    }

    public static class DisabilityInfoPresenter extends BasePresenter<IDisabilityInfoView> {

        /**
         * Posts the bean as JSON to the same AddDisability endpoint the add screen's presenter
         * uses; a default Gson drops null fields from the body.
         */
        public void saveData(AddDisabiliyBean addDisabiliyBean) {

                //json方式提交
                Gson mGson = new Gson();
                String mReqJson = mGson.toJson(addDisabiliyBean);
                RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mReqJson);

            NetworkApi.createService(ApiService.class)
                    .AddDisability(mRequestBody)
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
         * Deletes by the id passed straight to the service call, with no request body; the outcome
         * arrives through getResult, the same callback saveData uses.
         */
        public void deleteDisability(int id) {

            Gson mGson = new Gson();

            NetworkApi.createService(ApiService.class)
                    .deleteDisability(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                // Any success response is passed on without its fields being
                                // inspected here, so the view decides whether the server accepted
                                // the delete.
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
         * Only page 1 with at most 1000 residents is fetched, and matches past that are not
         * returned. gridIds are sent as grid ids.
         */
        public void getResident(String searchValue, List<Integer> gridIds) {
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(searchValue);
            selResidentBean.setGridIds(gridIds);
            Gson mGson = new Gson();
            String mReqJson = mGson.toJson(selResidentBean);
            RequestBody requestBody = RequestBody.Companion.create(mReqJson, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class)
                    .selectReident(requestBody,1,1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean result) {
                            if (getView() != null) {
                                getView().getResident(result);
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
         * Fires the disability type and subsidy type requests back to back without waiting, so the
         * replies may come back in either order.
         */
        public void getType() {

            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getDisabilityBean()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisabilityBean>() {
                        @Override
                        public void onSuccess(DisabilityBean result) {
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
            // Independent of the request above: a failure there does not stop this one from being
            // sent.
            apiService.getSubsidyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SubsidyTypeBean>() {
                        @Override
                        public void onSuccess(SubsidyTypeBean result) {
                            if (getView() != null) {
                                getView().getSubsidyType(result);
                            }
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // A failure of either lookup lands here, so the view may get one
                                // error while the other list has already been delivered.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
    }
}
