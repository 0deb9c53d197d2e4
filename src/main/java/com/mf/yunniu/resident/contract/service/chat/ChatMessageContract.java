/*
 * Serves a chat message screen with three independent presenter calls: a message page fetch from
 * ResApiService, the care type list from ApiService, and a single image upload through ApiService.
 * It is a narrower form of ChatContract's presenter, without the secretary lookup or the audio
 * upload. The same pattern applies here: each success is forwarded to one matching view callback,
 * each failure to getWallPaperFailed, and nothing is delivered once the view is gone.
 */
package com.mf.yunniu.resident.contract.service.chat;

import android.util.Log;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;
import com.mf.yunniu.resident.bean.ChatMessage;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatMessageContract {

    public interface IChatMessageView extends BaseView {
        void getMessageList(ChatMessage data);

        void careTypeList(CareTypeListBean bean);

        void upload(UpLoadResultBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class ChatMessagePresenter extends BasePresenter<IChatMessageView> {
        /**
         * The map's entries go unchanged to getMessageList; this method adds no paging defaults of
         * its own, so the caller must supply whatever keys the endpoint needs.
         */
        public void getMessageList(Map<String, String> map) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.getMessageList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage data) {
                            // getView() is checked in every callback because the request can
                            // outlive the view, and calling a method on a null view would throw
                            // NullPointerException.
                            if (getView() != null) {
                                getView().getMessageList(data);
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
         * No arguments are taken, so every call asks for the same care type list and the view
         * receives it through careTypeList.
         */
        public void getType() {
            ApiService service = NetworkApi.createService(ApiService.class);
            service.careTypeList()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CareTypeListBean>() {
                        @Override
                        public void onSuccess(CareTypeListBean data) {
                            if (getView() != null) {
                                getView().careTypeList(data);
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
         * key names the form field, and file.getName() is sent as the filename, so
         * /sdcard/a/photo.jpg goes up as photo.jpg under that key. The part is always typed
         * image/png.
         */
        public void updateImg(String path, String key) {
            ApiService service = NetworkApi.createService(ApiService.class);


            File file = new File(path);

            Log.d("ImgUpload", "updateImg: " + file.getName());

            RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/png"), file);

            // The upload result is handed to the view's upload callback; failures share
            // getWallPaperFailed with the other two requests in this presenter.
            service.upload(MultipartBody.Part.createFormData(key, file.getName(), requestFile1))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null) {
                                getView().upload(data);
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
