/*
 * Holds the view callbacks and the presenter for reviewing a welfare item. The presenter either
 * serialises an AuditWelfareAddBean to JSON and posts it to the welfare complete or reject
 * endpoint, or sends a file as one multipart part. Every call builds a fresh ApiService, composes
 * it through NetworkApi.applySchedulers with a BaseObserver, and reports back only while a view is
 * attached. JSON replies go to getData, upload replies go to upload, and all failures go to
 * getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.community;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.community.AuditWelfareAddBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuditWelfareContract {

    /**
     * getData serves both updatewelfareComplete and updatewelfareReject, so a view that must tell
     * them apart has to remember which one it started.
     */
    public interface IAuditWelfareView extends BaseView {
        void getData(BaseResponse bean);

        void getWallPaperFailed(Throwable throwable);
        void upload(UpLoadResultBean bean);
    }

    public static class AuditWelfarePresenter extends BasePresenter<IAuditWelfareView> {

        /**
         * Gson serialises the bean into a string, and RequestBody.create encodes it as UTF-8
         * because of the charset in the media type, then posts it to updatewelfareComplete.
         */
        public void updatewelfareComplete(AuditWelfareAddBean bean) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String docBeanStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docBeanStr);
            service.updatewelfareComplete(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            // Results that arrive when no view is attached are discarded rather
                            // than delivered.
                            if (getView() != null) {
                                getView().getData(bean);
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
         * Same JSON body as updatewelfareComplete, sent to the reject endpoint; success also lands
         * in getData.
         */
        public void updatewelfareReject(AuditWelfareAddBean bean) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String docBeanStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docBeanStr);
            service.updatewelfareReject(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
         * Sends the file at filePath as a multipart part. The form field name is partName and the
         * file name is the file's own.
         */
        public void updateImg(String filePath,String partName) {
            ApiService service = NetworkApi.createService(ApiService.class);
            File file = new File(filePath);
            Log.d("ymr", "updateImg: "+file.getName());
            // The body wraps the File itself, so its bytes are read when OkHttp writes the
            // request, not at this line. The content type is image/png whatever the file holds.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
            service.upload(part)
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
                                // This failure callback is the same one the two JSON requests use.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

    }

}
