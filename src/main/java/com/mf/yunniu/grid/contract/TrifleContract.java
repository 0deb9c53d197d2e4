/*
 * Pairs a view callback interface with a presenter that sends two kinds of request: a JSON-encoded
 * object posted through addTrifle, and a single image uploaded as multipart through upload. Each
 * request is built, passed through NetworkApi.applySchedulers with a BaseObserver, and its outcome
 * is routed back to the attached view. Success goes to getNeedDealt or upload, and a failure of
 * either request goes to getWallPaperFailed. Every callback first checks getView() for null and
 * drops the result when no view is attached.
 */
package com.mf.yunniu.grid.contract;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.TrifleBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TrifleContract {
    /**
     * getWallPaperFailed is shared by both requests, so a view cannot tell from this callback
     * alone which request failed.
     */
    public interface ITrifleView extends BaseView {
        void getNeedDealt(BaseResponse response);

        void upload(UpLoadResultBean bean);

        void getWallPaperFailed(Throwable t);
    }

    public static class TriflePresenter extends BasePresenter<ITrifleView> {
        /**
         * Serializes trifleBean to JSON with a new Gson instance and posts it as the body of
         * addTrifle. The response reaches the view's getNeedDealt without any inspection here.
         */
        public void getNeedDealt(TrifleBean trifleBean) {

            Gson gson = new Gson();
            String strEntity = gson.toJson(trifleBean);
            // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class).addTrifle(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getNeedDealt(bean);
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
         * Uploads the file at path as one multipart part whose form field name is partName. The
         * content type is always sent as image/png.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getString("access_token");
            MMKVUtils.getInteger("depId");
            File f = new File(path);
            Log.d("ymr", "updateImg: " + f.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
            // f.getName() keeps only the last path segment, so a path such as /sdcard/a/b.png is
            // sent with the filename b.png under the field partName.
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, f.getName(), requestBody);
            apiService.upload(part)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean bean) {
                            if (getView() != null) {
                                getView().upload(bean);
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
