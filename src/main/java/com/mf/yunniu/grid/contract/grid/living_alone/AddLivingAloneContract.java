/*
 * Drives a form that creates or edits a living-alone record, plus two lookups the form uses: a
 * code list fetched with the fixed key "sys_user_sex" and a resident search. Save and update each
 * serialize the whole AddLivingAloneBean with Gson and post it as a JSON body. Both report to the
 * same getResult callback, so the view has to remember which action it started. Failures from all
 * four requests go to getWallPaperFailed. The requests are independent, their responses arrive
 * asynchronously, and each response is dropped if the view has detached.
 */
package com.mf.yunniu.grid.contract.grid.living_alone;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.living_alone.AddLivingAloneBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddLivingAloneContract {
    /**
     * Result callbacks: getResult serves both saveData and updateData, getType the code list,
     * getResident the search results, and getWallPaperFailed errors from any request.
     */
    public interface IAddLivingAloneView extends BaseView {
        void getResult(BaseResponse result);
        void getType(TypeBean result);
        void getResident(ResidentBean residentBean);
        void getWallPaperFailed(Throwable e);
    }

    public static class AddLivingAlonePresenter extends BasePresenter<IAddLivingAloneView> {
        /**
         * Gson serializes the bean's fields into JSON, and by default it leaves out fields whose
         * value is null, before the result is posted to addLivingAlone.
         */
        public void saveData(AddLivingAloneBean addLivingAloneBean) {
            Gson gson = new Gson();
            String json =gson.toJson(addLivingAloneBean);
            // This uses the create(MediaType, String) argument order, while getResident uses
            // Companion.create(String, MediaType). Both build a JSON body with the same media
            // type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .addLivingAlone(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse buildingTypeBean) {
                            // Skips the update when no view is attached, so a late response after
                            // the screen closes is discarded.
                            if (getView() != null) {
                                getView().getResult(buildingTypeBean);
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
         * Works the same way as saveData but posts to updateLivingAlone. The response arrives
         * through the same getResult callback, so the two cannot be told apart there.
         */
        public void updateData(AddLivingAloneBean addLivingAloneBean) {
            Gson gson = new Gson();
            String json =gson.toJson(addLivingAloneBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .updateLivingAlone(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse buildingTypeBean) {
                            if (getView() != null) {
                                getView().getResult(buildingTypeBean);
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
         * Asks getType for the list under the fixed key "sys_user_sex" and passes the TypeBean to
         * the view untouched.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getType(buildingTypeBean);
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
         * Builds the search pinned to page 1 with a page size of 1000, so at most one page of 1000
         * matches is requested. searchValue and gridIds are set exactly as the caller gives them.
         */
        public void getResident( String searchValue, List<Integer> gridIds) {
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(searchValue);
            selResidentBean.setGridIds(gridIds);
            Gson gson =new Gson();
            String json = gson.toJson(selResidentBean);
            RequestBody requestBody = RequestBody.Companion.create(json, MediaType.parse("application/json; charset=utf-8"));

            // Page number and size are repeated as call arguments, and they match the values set
            // in the JSON body above (1 and 1000).
            NetworkApi.createService(ApiService.class).selectReident(requestBody, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean buildingBean) {
                            // Null check so that a response arriving after the view detaches is
                            // ignored.
                            if (getView() != null) {
                                getView().getResident(buildingBean);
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
