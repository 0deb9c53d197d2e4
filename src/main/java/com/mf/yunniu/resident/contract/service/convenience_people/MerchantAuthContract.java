/*
 * Defines the view callbacks and presenter for a merchant authentication screen; the presenter
 * turns user actions into REST calls and hands each response back to the attached view. Saving and
 * updating serialize a PeripheryAddBean to JSON, the image upload sends one file as multipart, and
 * the lookup fetches one record by id. Every failure from all four requests goes to
 * getWallPaperFailed. The presenter declares no fields, so the only shared state is the view
 * reached through getView().
 */
package com.mf.yunniu.resident.contract.service.convenience_people;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryAddBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MerchantAuthContract {


    /**
     * Callbacks the presenter invokes when a request completes; savePeriphery receives the result
     * of both saving and updating, and getWallPaperFailed receives the failures of every request.
     */
    public interface IMerchantAuthView extends BaseView {
        void getWallPaperFailed(Throwable t);

        void upload(UpLoadResultBean body);

        void savePeriphery(BaseResponse body);

        void resultMerchantById(MerchantAuthDetailBean body);
    }

    public static class MerchantAuthPresenter extends BasePresenter<IMerchantAuthView> {

        /**
         * Serializes the bean with Gson, which by default leaves out null fields, and posts it as
         * a JSON body; a new service and a new Gson are built on each call.
         */
        public void savePeriphery(PeripheryAddBean bean) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // OkHttp encodes the JSON string with the charset named in the media type, here UTF-8.
            apiService.savePeriphery(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse body) {
                            // getView() may return null when no view is attached, and the response
                            // is then dropped instead of being dereferenced.
                            if (getView() != null) {
                                getView().savePeriphery(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }

        /**
         * Builds the same JSON body as savePeriphery but sends it to the update endpoint; success
         * is also reported through savePeriphery, so the view cannot tell a save from an update by
         * the callback alone.
         */
        public void updatePeriphery(PeripheryAddBean bean) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            apiService.updatePeriphery(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse body) {
                            if (getView() != null) {
                                getView().savePeriphery(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }

        /**
         * Uploads one file as multipart form data. partName becomes the form field name, while the
         * part's filename is the last segment of path.
         */
        public void updateImg(String path, String partName) {
            ApiService cloudApiService = NetworkApi.createService(ApiService.class);

            File file = new File(path);
            // The content type does not follow the file: path /sdcard/pic/shop.jpg with partName
            // file yields field file, filename shop.jpg and type image/png.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), fileBody);

            // Unlike the other requests here, this one goes through ApiService rather than
            // ResApiService, and its result arrives as an UpLoadResultBean through upload.
            cloudApiService.upload(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean body) {
                            if (getView() != null) {
                                getView().upload(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }

        /**
         * Fetches one record by id and passes the MerchantAuthDetailBean unchanged to
         * resultMerchantById; a failure goes to the shared getWallPaperFailed callback.
         */
        public void getMerchantById(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);

            apiService.getPeripheryById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MerchantAuthDetailBean>() {
                        @Override
                        public void onSuccess(MerchantAuthDetailBean body) {
                            if (getView() != null) {
                                getView().resultMerchantById(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }
    }
}
