/*
 * Backs a lost-and-found editing view with four independent requests, all of which report errors
 * to getWallPaperFailed. New and edited records follow the same path: Gson serialises the
 * AddLostBean to JSON, the JSON is wrapped as a UTF-8 request body, and the body is sent to
 * saveLostFound or updateLostFound, with either reply going to addResult. updateImg uploads one
 * file as a multipart part and returns the UpLoadResultBean via upload, and getLostFoundById loads
 * an existing record into resultLostFoundById. The presenter enforces no order between these
 * calls, so a caller that needs one result first must wait for its callback.
 */
package com.mf.yunniu.resident.contract.service.property;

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
import com.mf.yunniu.resident.bean.service.property.AddLostBean;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddLostFoundContract {

    public static class AddLostFoundPresenter extends BasePresenter<IAddLostFoundView> {

        /**
         * Bean fields become JSON keys under Gson's default naming, and a null bean serialises as
         * the text null and is still sent.
         */
        public void getAddLostFoundList(AddLostBean addLostBean) {

            ResApiService resApiService = NetworkApi.createService(ResApiService.class);

            Gson gson = new Gson();
            String strEntity = gson.toJson(addLostBean);
            //mediaType 要发送请求的类型
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // RequestBody.create(MediaType, String) encodes the JSON with the charset named in the
            // media type, here UTF-8, so non-ASCII text in the bean is kept.
            RequestBody requestBody = RequestBody.create(mediaType, strEntity);
            resApiService.saveLostFound(requestBody).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse s) {
                            // Save and update both report through addResult, so the view cannot
                            // tell them apart by callback.
                            if (getView() != null)
                                getView().addResult(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Uses the same body-building steps as getAddLostFoundList and differs only in the
         * endpoint, so serialisation changes belong in both methods.
         */
        public void updateLostFound(AddLostBean addLostBean) {

            ResApiService resApiService = NetworkApi.createService(ResApiService.class);

            Gson gson = new Gson();
            String strEntity = gson.toJson(addLostBean);
            //mediaType 要发送请求的类型
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, strEntity);
            resApiService.updateLostFound(requestBody).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse s) {
                            if (getView() != null)
                                getView().addResult(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Uploads one local file as a multipart part. partName is the form field name and
         * file.getName() is the file name sent with it.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // new File(path) does not check that the file exists; a missing path fails only when
            // OkHttp reads the body while writing the request.
            File file = new File(path);
            Log.d("AddLostFound", "updateImg: " + file.getName());
            // The part is always labelled image/png, whatever the file's real format or extension.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"),
                    file);
            // For example, updateImg("/sdcard/a.jpg", "file") sends a form field named file with
            // filename a.jpg and content type image/png.
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);

            apiService.upload(part).
                    compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean s) {
                            if (getView() != null)
                                getView().upload(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Fetches an existing record by id; the result goes to resultLostFoundById, not addResult.
         */
        public void getLostFoundById(int id) {
            NetworkApi.createService(ResApiService.class).getLostFoundById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LostFoundDetailBean>() {
                        @Override
                        public void onSuccess(LostFoundDetailBean s) {
                            if (getView() != null)
                                getView().resultLostFoundById(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }

    /**
     * Failures from all four presenter methods arrive at getWallPaperFailed, with only the
     * Throwable to tell them apart.
     */
    public interface IAddLostFoundView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void addResult(BaseResponse listBeans);

        void upload(UpLoadResultBean updateLoadBeans);

        void resultLostFoundById(LostFoundDetailBean lostFoundDetailBean);
    }
}
