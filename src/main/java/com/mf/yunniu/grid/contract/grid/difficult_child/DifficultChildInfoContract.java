/*
 * Defines the view callbacks and the presenter for the detail screen of one difficult-child
 * record: it fetches the record by id, posts a record to the add endpoint, and deletes by id. Each
 * call builds a new ApiService and passes the reply to the view only while one is attached. Save
 * and delete both report through getResult, and every failure goes through getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.difficult_child;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.difficulty.AddDifficultyBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultChildInfoBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 困难儿童
 */
public class DifficultChildInfoContract {
    /**
     * Implemented by the detail screen. Save and delete share getResult, so the screen must track
     * which request it sent.
     */
    public interface IDifficultChildInfoView extends BaseView {
        //困难儿童详情
        void getDifficultChild(DifficultChildInfoBean difficultChildInfoBean);
        //查询居民
        void getResident(ResidentBean residentBean);
        //提交新增或者编辑
        void getResult(BaseResponse baseResponse);

        /**
         * Receives failures from all three presenter requests alike.
         */
        void getWallPaperFailed(Throwable e);

    }

    public static class DifficultChildInfoPresenter extends BasePresenter<IDifficultChildInfoView> {
        //困难儿童信息
        public void getDifficultChild(int id) {
            // Only the id is sent, and the parsed DifficultChildInfoBean goes to
            // getDifficultChild. If the view has detached before the reply arrives, the bean is
            // discarded.
            NetworkApi.createService(ApiService.class)
                    .getDifficultChild(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DifficultChildInfoBean>() {
                        @Override
                        public void onSuccess(DifficultChildInfoBean difficultChildInfoBean) {
                            if (getView() != null) {
                                getView().getDifficultChild(difficultChildInfoBean);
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
        public void saveData(AddDifficultyBean difficultyBean) {
            // Gson turns the bean into a UTF-8 JSON body, leaving out null fields, and sends it to
            // the same AddDifficultChild endpoint that the add form's saveData uses.
            Gson gson = new Gson();
            String strEntity = gson.toJson(difficultyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class)
                    .AddDifficultChild(requestBody)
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
            Gson gson = new Gson();
            // The delete request carries only the id, with no body, and reports through getResult
            // rather than a separate delete callback.
            NetworkApi.createService(ApiService.class)
                    .deleteDifficultChild(id)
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
