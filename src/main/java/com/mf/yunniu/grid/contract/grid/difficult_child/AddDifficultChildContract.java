/*
 * Defines the view callbacks and the presenter for a form that creates or edits a difficult-child
 * record and looks up residents to attach to it. The resident search sends a paged JSON query,
 * while add and edit each post the AddDifficultyBean as JSON to their own endpoint. All replies go
 * through the attached view: residents to getResident, save outcomes to getResult, and any failure
 * to getWallPaperFailed. No state is kept between calls, so each method can be called on its own.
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
import com.mf.yunniu.grid.bean.resident.SelResidentBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 困难儿童
 */
public class AddDifficultChildContract {
    /**
     * Implemented by the form. Add and edit share getResult, so the view must know which of the
     * two it requested.
     */
    public interface IAddDifficultChildView extends BaseView {
        //提交新增或者编辑
        void getResult(BaseResponse baseResponse);

        //查询
        void getResident(ResidentBean residentBean);

        /**
         * Called when any of the three requests fails.
         */
        void getWallPaperFailed(Throwable e);

    }
    public static class AddDifficultChildPresenter extends BasePresenter<IAddDifficultChildView> {

        // 查询居民
        public void getResident(String searchValue, List<Integer> gridIds) {
            // Page 1 with a size of 1000 is set in the body and passed again as the last two
            // selectReident arguments. At most the first 1000 matches are requested, and no next
            // page follows.
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(searchValue);
            bean.setGridIds(gridIds);
            Gson gson = new Gson();
            String strEntity = gson.toJson(bean);
            // This uses the Kotlin companion form of RequestBody.create, with the content first
            // and the media type second, unlike the two save methods below. Both forms produce a
            // UTF-8 JSON body.
            RequestBody requestBody = RequestBody.Companion.create(strEntity, MediaType.parse("application/json; charset=utf-8"));

            NetworkApi.createService(ApiService.class)
                    .selectReident(requestBody, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean residentBean) {
                            // If the view has detached before the reply arrives, the residents are
                            // dropped without notice.
                            if (getView() != null) {
                                getView().getResident(residentBean);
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
            // Gson serializes the bean and leaves out null fields, and the text is wrapped as a
            // UTF-8 JSON body.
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

        //编辑
        public void updateData(AddDifficultyBean difficultyBean) {
            // This works the same as saveData except that it posts to updateDifficultChild. The
            // reply reaches the same getResult callback.
            Gson gson = new Gson();
            String strEntity = gson.toJson(difficultyBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class)
                    .updateDifficultChild(requestBody)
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
