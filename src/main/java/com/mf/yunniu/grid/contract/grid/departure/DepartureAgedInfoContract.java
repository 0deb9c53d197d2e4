/*
 * Defines the view callbacks and the presenter for the detail screen of one elderly departure
 * record: it loads the record by id, can post a new record, and can delete one. Each method sends
 * its request through a newly created ApiService and passes the parsed reply to the attached view.
 * Save and delete both report success through the same getResult callback, and every failure goes
 * to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.departure;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.departure.DepartureAgedInfoBean;
import com.mf.yunniu.grid.bean.grid.difficulty.AddDifficultyBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 年老人离开网格
 */
public class DepartureAgedInfoContract {
    /**
     * Implemented by the screen. A view that issues both save and delete has to track which one it
     * started, since both end in getResult.
     */
    public interface IDepartureAgedInfoView extends BaseView {
        //离开网格详情
        void getDepartureAged(DepartureAgedInfoBean departureBean);
        //提交新增或者编辑
        void getResult(BaseResponse baseResponse);

        /**
         * Receives the throwable from any of the three requests.
         */
        void getWallPaperFailed(Throwable e);

    }

    public static class DepartureAgedInfoPresenter extends BasePresenter<IDepartureAgedInfoView> {
        //离开网格信息
        public void getDepartureAged(int id) {
            // The id is passed straight to the service. The detail bean reaches the view only if a
            // view is still attached when the reply arrives.
            NetworkApi.createService(ApiService.class)
                    .getDepartureAged(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DepartureAgedInfoBean>() {
                        @Override
                        public void onSuccess(DepartureAgedInfoBean departureAgedInfoBean) {
                            if (getView() != null) {
                                getView().getDepartureAged(departureAgedInfoBean);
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

        //添加
        public void saveData(AddDifficultyBean departureBean) {
            // Gson encodes the bean as JSON, leaving out null fields, and the body is posted to
            // the same AddDepartureAged endpoint that the add form's saveData uses.
            Gson gson = new Gson();
            String strEntity = gson.toJson(departureBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class)
                    .AddDepartureAged(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null) {
                                getView().getResult(baseResponse);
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

        //删除
        public void deleteData(int id) {
            // No request body is built and only the id is sent. The outcome comes back through
            // getResult, the same way a save does.
            NetworkApi.createService(ApiService.class)
                    .deleteDepartureAged(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null) {
                                getView().getResult(baseResponse);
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
