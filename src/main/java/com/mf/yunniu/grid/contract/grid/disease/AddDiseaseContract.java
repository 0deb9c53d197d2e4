/*
 * Drives an add or edit disease form: it saves or updates a disease record, loads two dictionary
 * lists and searches residents, delivering each reply to IAddDiseaseView. Request beans are
 * serialised to JSON with Gson and posted through a NetworkApi service. applySchedulers wires each
 * call to a BaseObserver whose success goes to one view method and whose failure goes to
 * getWallPaperFailed. Save and update share getResult, and both dictionary lists arrive as
 * TypeBean through different callbacks. Nothing is delivered while getView() returns null.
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
import com.mf.yunniu.grid.bean.grid.disease.AddDiseaseBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddDiseaseContract {
    /**
     * The two dictionary callbacks take the same TypeBean type, and which list a call carries
     * depends only on the method the presenter invokes.
     */
    public interface IAddDiseaseView extends BaseView {
        //获取结果码
        void getResult(BaseResponse resultBean);

        //失败回调方法
        void getWallPaperFailed(Throwable error);

        /**
         * Receives the list requested with the sys_user_sex key.
         */
        void getType(TypeBean  typeBean);
        /**
         * Receives the list requested with the base_disease key.
         */
        void getBaseDisease(TypeBean  typeBean);
        void getResident(ResidentBean residentBean);
    }

    public static class AddDiseasePresenter extends BasePresenter<AddDiseaseContract.IAddDiseaseView> {

        /**
         * Creates a record from the bean; with a default Gson, null fields are omitted from the
         * JSON.
         */
        public void saveData(AddDiseaseBean addDiseaseBean) {

            //json方式提交
            Gson mGson = new Gson();
            String mReqJson = mGson.toJson(addDiseaseBean);
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mReqJson);

            NetworkApi.createService(ApiService.class)
                    .addDisease(mRequestBody)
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
         * Mirrors saveData but posts to updateDisease; the view gets the same getResult callback
         * and must itself know whether it saved or updated.
         */
        public void updateData(AddDiseaseBean addDiseaseBean) {

            //json方式提交
            Gson mGson = new Gson();
            String mReqJson = mGson.toJson(addDiseaseBean);
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mReqJson);

            NetworkApi.createService(ApiService.class)
                    .updateDisease(mRequestBody)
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
         * Fetches two dictionaries by key; the key chooses which list the server returns, and each
         * result goes to its own view callback.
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
            // Issued straight after the first request without waiting, so the two replies may
            // arrive in either order.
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
                            // A failure of either lookup reaches this same callback.
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
        /**
         * Returns only page 1 with at most 1000 residents, so later matches are never fetched.
         * gridIds are sent as grid ids.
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
    }
}
