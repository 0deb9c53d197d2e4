/*
 * Drives a chat screen. The presenter fetches message pages and a secretary's info from
 * ResApiService, fetches the care type list from ApiService, and uploads image or audio files as
 * multipart parts. Each method is a standalone request: success goes to one matching view
 * callback, and failure goes to the shared getWallPaperFailed. Image and audio uploads use the
 * same upload endpoint but report back through different callbacks, upload and uploadAudio, which
 * is how the view tells them apart. The presenter keeps no state of its own between calls.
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
import com.mf.yunniu.resident.bean.service.chat.SecretaryInfoBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatContract {

    public interface IChatView extends BaseView {
        void getMessageList(ChatMessage data);

        void getSecretaryInfo(SecretaryInfoBean data);

        void careTypeList(CareTypeListBean data);

        void upload(UpLoadResultBean bean);

        void uploadAudio(UpLoadResultBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class ChatPresenter extends BasePresenter<IChatView> {
        /**
         * The map is passed through as the parameters of getMessageList, so which messages and
         * which page come back depends entirely on the caller's keys.
         */
        public void getMessageList(Map<String, String> map) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.getMessageList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage data) {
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
         * id is the only input and is sent as is to getSecretaryInfo. The result lands in the
         * view's getSecretaryInfo callback.
         */
        public void get(int id) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.getSecretaryInfo(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SecretaryInfoBean>() {
                        @Override
                        public void onSuccess(SecretaryInfoBean data) {
                            if (getView() != null) {
                                getView().getSecretaryInfo(data);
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
         * Makes the same care type request as ChatMessageContract.getType and delivers the result
         * to careTypeList.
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
         * key becomes the multipart form field name, and the file's own name is sent as the
         * uploaded filename. The body is labelled image/png whatever the file's real format.
         */
        public void updateImg(String path, String key) {
            ApiService service = NetworkApi.createService(ApiService.class);
            MMKVUtils.getString("access_token");
            MMKVUtils.getInteger("depId");

            // new File(path) does not check that the file exists; path is taken as given.
            File file = new File(path);

            Log.d("ImgUpload", "updateImg: " + file.getName());

            RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/png"), file);

            // The result goes to upload rather than uploadAudio, so the view can tell an image
            // upload apart from an audio one even though both hit the same endpoint.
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

        /**
         * Posts to the same upload endpoint as updateImg but appends .mp3 to the filename sent in
         * the part. A recording stored as voice_1 is therefore sent as voice_1.mp3, and one
         * already named voice_1.mp3 becomes voice_1.mp3.mp3.
         */
        public void uploadAudio(String path, String key) {
            ApiService service = NetworkApi.createService(ApiService.class);


            File file = new File(path);

            Log.d("AudioUpload", "updateImg: " + file.getName());

            RequestBody requestFile1 = RequestBody.create(MediaType.parse(""), file);

            // Only the name in the part changes; the file on disk is neither renamed nor
            // converted.
            service.upload(MultipartBody.Part.createFormData(key, file.getName() + ".mp3", requestFile1))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null) {
                                // Routed to uploadAudio, keeping audio results separate from image
                                // results that arrive through upload.
                                getView().uploadAudio(data);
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
