/*
 * Backs a form that creates or edits a record. The view interface declares the callbacks, and the
 * presenter issues the network calls that feed them. Save and update turn the entry bean into JSON
 * with Gson and post it through ResApiService. The type list is fetched by id, and an image goes
 * up as one multipart part through ApiService. Each call builds its service object anew, and the
 * presenter keeps no fields of its own. Every failure, whatever the request, reaches the single
 * getWallPaperFailed callback, so that callback alone does not tell the view which request failed.
 */
package com.mf.yunniu.resident.contract.service.skillfulcraftsman;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.service.skillful.AddSkillFulBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulTypeListBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddSkillCraContract {

    public interface IAddSkillCraView extends BaseView {

        /**
         * Receives the server response for both saveSkillful and updateSkillful, so the view
         * handles a create and an edit in one place.
         */
        void saveSkillFul(BaseResponse baseResponse);

        void skillfulTypeList(SkillfulTypeListBean data);

        /**
         * Shared failure path for all four presenter requests: save, update, type list and image
         * upload.
         */
        void getWallPaperFailed(Throwable e);

        /**
         * Receives the result of updateImg; the path and part name are not passed back, so a view
         * that uploads several images must match results itself.
         */
        void upload(UpLoadResultBean fileBean);
    }

    public static class AddSkillCraPresenter extends BasePresenter<IAddSkillCraView> {


        /**
         * Serializes the bean with a fresh Gson into a JSON string and posts it as the body;
         * Gson's default settings leave null fields out, so unset fields are absent from the JSON
         * rather than sent as null.
         */
        public void saveSkillful(AddSkillFulBean bean) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bean);
            // OkHttp encodes the string with the charset named in the media type, here UTF-8.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            apiService.saveSkillFul(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse userBeans) {
                            // The null check skips delivery when getView() returns null, so a
                            // response that arrives with no view attached does not throw a
                            // NullPointerException.
                            if (getView() != null)
                                getView().saveSkillFul(userBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Same JSON path as saveSkillful but sent to updateSkillFul; its success also goes to the
         * view's saveSkillFul callback.
         */
        public void updateSkillful(AddSkillFulBean bean) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            apiService.updateSkillFul(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse userBeans) {
                            if (getView() != null)
                                getView().saveSkillFul(userBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Loads the type list for the given id and passes the bean unchanged to skillfulTypeList.
         */
        public void getSkillfulTypeList(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getSkillfulTypeList(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulTypeListBean>() {
                        @Override
                        public void onSuccess(SkillfulTypeListBean userBeans) {
                            if (getView() != null)
                                getView().skillfulTypeList(userBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }



        /**
         * Uploads the file at path as one multipart form part named partName, using the file's own
         * name as the filename; the body is labelled image/png whatever the file holds.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
            // On success the server's UpLoadResultBean goes to the view's upload callback.
            apiService.upload(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean bean) {
                            if (getView() != null)
                                getView().upload(bean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
