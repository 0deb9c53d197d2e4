/*
 * Supports a screen that creates a social post and uploads images for it. getNeedDealt serialises
 * an AddSocialBean to JSON with Gson and posts it to ResApiService.addSocial. updateImg sends one
 * local file as a multipart part to ApiService.upload and returns the UpLoadResultBean. Both
 * report errors to the same getWallPaperFailed callback. The two calls share no state, so any
 * order between them, such as uploading images before posting, is left to the caller.
 */
package com.mf.yunniu.resident.contract.social;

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
import com.mf.yunniu.resident.bean.social.AddSocialBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description:添加主题契约类
 * @ClassName: AddSocialContract
 */
public class AddSocialContract {
    /**
     * getNeedDealt receives the result of creating the post, and upload receives the result of one
     * file upload.
     */
    public interface IAddSocialView extends BaseView {
        void getNeedDealt(BaseResponse result);
        void getWallPaperFailed(Throwable t);
        void upload(UpLoadResultBean upLoadResultBean);
    }

    public static class AddSocialPresenter extends BasePresenter<AddSocialContract.IAddSocialView> {
        /**
         * Posts the whole bean as the JSON body of addSocial; a default Gson leaves null fields
         * out of that body.
         */
        public void getNeedDealt(AddSocialBean bean) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // Declaring the media type explicitly makes the body go out as UTF-8 JSON.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ResApiService.class).addSocial(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                getView().getNeedDealt(result);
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
         * Uploads one local file as multipart. path is a file path and partName the form field name;
         * path "/sdcard/x/a.jpg" with partName "file" sends field file with filename a.jpg.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getString("access_token");
            MMKVUtils.getInteger("depId");

            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            // The part body streams the file's contents, labelled image/png; OkHttp reads the file
            // when the request is written, not at this line.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The server sees the last path element as the filename, as in the example in the
            // method comment.
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
            apiService.upload(part)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean result) {
                            // If the view has detached by the time the upload finishes, the result
                            // is dropped.
                            if (getView() != null) {
                                getView().upload(result);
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
