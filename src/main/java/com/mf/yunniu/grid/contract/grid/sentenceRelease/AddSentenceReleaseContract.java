/*
 * Creates and edits sentence-release records and loads the lists the form needs, posting each
 * result to IAddSentenceReleaseView. saveData and updateData serialise the same
 * AddSentenceReleaseBean with Gson and differ only in endpoint, and both report through getResult.
 * getType fetches the "sys_user_sex" dictionary and getResident searches residents. All failures
 * share getWallPaperFailed, and every callback checks getView() for null first.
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
import com.mf.yunniu.grid.bean.grid.sentenceRelease.AddSentenceReleaseBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddSentenceReleaseContract {

    public interface IAddSentenceReleaseView extends BaseView {

        void getType(TypeBean bean);

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);

        void getResident(ResidentBean bean);
    }

    public static class AddSentenceReleasePresenter extends BasePresenter<IAddSentenceReleaseView> {

        /**
         * The bean is serialised with a new default Gson, so null fields are left out of the JSON
         * rather than sent as null.
         */
        public void saveData(AddSentenceReleaseBean data) {
            String json = new Gson().toJson(data);
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, json);
            NetworkApi.createService(ApiService.class)
                    .addSentenceRelease(body)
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
         * Builds the same JSON as saveData and sends it to updateSentenceRelease. This method sets
         * no fields itself, so any identifier the update relies on must already be present in
         * data.
         */
        public void updateData(AddSentenceReleaseBean data) {
            String json = new Gson().toJson(data);
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, json);

            NetworkApi.createService(ApiService.class)
                    .updateSentenceRelease(body)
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
         * The dictionary key "sys_user_sex" is fixed, and the result goes to the view's getType.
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


        /**
         * gridIds is sent as gridIds. If searchValue or the list is null, Gson leaves that field
         * out of the JSON.
         */
        public void getResident(String searchValue, List<Integer> gridIds) {


            // Page 1 with a page size of 1000 requests at most the first 1000 matching residents
            // in one response; any further matches are not fetched.
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(searchValue);
            bean.setGridIds(gridIds);

            String json = new Gson().toJson(bean);
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, json);
            NetworkApi.createService(ApiService.class)
                    .selectReident(body, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean bean) {
                            if (getView() != null) {
                                getView().getResident(bean);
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
