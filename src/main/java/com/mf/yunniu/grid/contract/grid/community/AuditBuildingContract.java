/*
 * Defines the view callbacks and the presenter used to review a construction record. The presenter
 * turns an AuditWelfareAddBean into JSON and posts it to either the complete or the reject
 * endpoint, or uploads one image file as multipart data. Each method creates its own ApiService,
 * composes the call through NetworkApi.applySchedulers with a BaseObserver, and sends the outcome
 * to the attached view: BaseResponse to getData, the upload result to upload, and every error to
 * getWallPaperFailed. No state is kept between calls, so requests are independent and may finish
 * in any order.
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
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuditBuildingContract {

    /**
     * Both review outcomes report through getData, so the callback alone does not tell the view
     * whether the complete or the reject request answered.
     */
    public interface IAuditBuildingView extends BaseView {
        void getData(BaseResponse bean);

        void getWallPaperFailed(Throwable throwable);
        void upload(UpLoadResultBean bean);
    }

    public static class AuditBuildingPresenter extends BasePresenter<IAuditBuildingView> {

        /**
         * A new Gson instance serialises the whole bean, and the JSON is sent as a UTF-8 body to
         * updateConstructionComplete. By default Gson leaves null fields out, so unset fields are
         * absent from the body rather than sent as null.
         */
        public void updateConstructionComplete(AuditWelfareAddBean bean) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String docBeanStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docBeanStr);
            service.updateConstructionComplete(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            // The response can arrive after the view is gone; the getView() check
                            // drops the result instead of calling through a null view.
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
         * Builds the body the same way as updateConstructionComplete; the only difference is the
         * updateConstructionReject endpoint.
         */
        public void updateConstructionReject(AuditWelfareAddBean bean) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String docBeanStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docBeanStr);
            service.updateConstructionReject(requestBody)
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
         * Uploads one file as a multipart part. The form field name is partName and the file name
         * is the file's own. For example, path /sdcard/a.png with partName "x" gives field x and
         * filename a.png.
         */
        public void updateImg(String filePath,String partName) {
            ApiService service = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");
            File file = new File(filePath);
            Log.d("ymr", "updateImg: "+file.getName());
            // The file is not read here; OkHttp streams it when the request body is written. The
            // part is labelled image/png for every path passed in.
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
                                // Upload errors share getWallPaperFailed with the two review
                                // requests, so the view has one error path for all three calls.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

    }

}
