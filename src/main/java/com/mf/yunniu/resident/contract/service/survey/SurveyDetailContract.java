/*
 * Drives a survey screen through one presenter with five independent requests: load a survey by
 * id, submit answers as JSON, fetch an MProvinceBean, upload an image and upload a generic file.
 * Each request reports success to its own view callback. Every failure goes to the single
 * getWallPaperFailed(), which receives only the Throwable. Survey calls use ResApiService and the
 * rest use ApiService; getPCA alone is built with createService1 and applySchedulers1.
 */
package com.mf.yunniu.resident.contract.service.survey;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.service.survey.SubmitSurveyBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyDetailBean;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SurveyDetailContract {

    public interface ISurveyDetailView extends BaseView {

        void getWallPaperFailed(Throwable e);

        void upload(UpLoadResultBean uploadResultBean);

        void uploadFile(int fileIndex, UpLoadResultBean uploadResultBean);

        void saveSurvey(BaseResponse baseResponse);

        void getPCA(MProvinceBean mProvinceBean);

        void getsurvey(SurveyDetailBean SurveyDetailBean);

    }


    public static class SurveyDetailPresenter extends BasePresenter<ISurveyDetailView> {
        /**
         * Loads the survey with the given id. On success the SurveyDetailBean goes to getsurvey()
         * on the view.
         */
        public void getNeedDealt(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getsurvey(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SurveyDetailBean>() {
                        @Override
                        public void onSuccess(SurveyDetailBean data) {
                            if (getView() != null) {
                                getView().getsurvey(data);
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
         * Serialises the whole bean and posts it as the request body to saveSurvey, returning the
         * raw BaseResponse to saveSurvey() on the view.
         */
        public void submitSurvey(SubmitSurveyBean submitSurveyBean) {
            ResApiService resApiService = NetworkApi.createService(ResApiService.class);
            // A plain new Gson uses default settings, so null fields are left out of the JSON, and
            // field names follow the bean's Java fields unless the bean annotates them.
            String jsonBean = new Gson().toJson(submitSurveyBean);
            // OkHttp encodes the string with the charset named in this media type, so the body is
            // UTF-8 and matches the header the server receives.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBean);
            resApiService.saveSurvey(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (getView() != null) {
                                getView().saveSurvey(data);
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
         * Fetches an MProvinceBean and passes it to getPCA() on the view. The arguments are fixed,
         * so every call sends the same request.
         */
        public void getPCA() {
            ApiService apiService = NetworkApi.createService1(ApiService.class);
            apiService.getPCA("", 3, "base")
                    .compose(NetworkApi.applySchedulers1(new BaseObserver<MProvinceBean>() {
                        @Override
                        public void onSuccess(MProvinceBean data) {
                            if (getView() != null) {
                                getView().getPCA(data);
                                Log.d("ymr", "onSuccess: ");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                                Log.d("ymr", "onFailure: ");
                            }
                        }

                        // Each lifecycle override calls super first, so BaseObserver's own
                        // handling of the event still runs, and the log line follows it.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            Log.d("ymr", "onComplete: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d("ymr", "onError: " + e.toString());
                        }

                        @Override
                        public void onNext(MProvinceBean mProvinceBean) {
                            super.onNext(mProvinceBean);
                            Log.d("ymr", "onNext: ");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            Log.d("ymr", "onSubscribe: " + d.toString());
                        }
                    }));

        }


        /**
         * Sends the file at path as one multipart part whose form field is name and whose filename
         * is the last path segment. For example, path "/data/x/a.jpg" gives filename "a.jpg". The
         * UpLoadResultBean goes to upload() on the view.
         */
        public void updateImg(String path, String name) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The File only holds the path. OkHttp reads the contents when it writes the request
            // body, so a missing or unreadable file fails during the request, not on this line.
            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            // The part is always labelled image/png, whatever the file's real format.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            apiService.upload(MultipartBody.Part.createFormData(name, file.getName(), body))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null) {
                                getView().upload(data);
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
         * Performs the same multipart upload as updateImg but labels the part
         * application/octet-stream. The caller's index is returned with the result so the view can
         * tell which of several concurrent uploads finished, since their responses may arrive in
         * any order.
         */
        public void updateFile(int index, String path, String name) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            apiService.upload(MultipartBody.Part.createFormData(name, file.getName(), body))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null) {
                                // The anonymous observer can use index because the parameter is
                                // never reassigned. The failure path does not pass index, so
                                // getWallPaperFailed() cannot tell which file failed.
                                getView().uploadFile(index, data);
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
