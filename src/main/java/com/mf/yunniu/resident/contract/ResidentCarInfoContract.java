/*
 * Fetches, adds and looks up resident car records and uploads their images, reporting each result
 * to IResidentCarInfoView. Loading a department's data sends two requests with the same deptId,
 * one for the car list and one for the community list. Adding serialises a bean to a JSON body,
 * and uploading wraps a local file as a multipart image part. Every request failure goes to
 * getWallPaperFailed, and a result is dropped whenever getView() returns null; the presenter keeps
 * no fields, so its methods can be called in any order.
 */
package com.mf.yunniu.resident.contract;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarInfoBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarResultBean;
import com.mf.yunniu.resident.bean.car.ResidentCarDetailShowBean;
import com.mf.yunniu.resident.bean.car.ResidentCarInfoABean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ResidentCarInfoContract {
    /**
     * Five success callbacks, one per response type, and one shared failure callback.
     */
    public interface IResidentCarInfoView extends BaseView {
        void getWallPaper(ResidentCarInfoABean bean);

        void getWallPaperFailed(Throwable e);

        void getBaseResponse(AddResidentCarResultBean bean);

        void getCommunityList(CommunityListBean bean);

        void upload(UpLoadResultBean bean);

        void getResidentDetail(ResidentCarDetailShowBean bean);
    }

    public static class ResidentCarInfoPresenter extends BasePresenter<IResidentCarInfoView> {
        /**
         * Despite its name, this loads both the car list and the community list for deptId. The
         * two requests are independent, so the view may receive getWallPaper and getCommunityList
         * in either order, or one of them plus a failure.
         */
        public void getWallPaper(int deptId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getResidentCarInfoList(deptId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentCarInfoABean>() {
                        @Override
                        public void onSuccess(ResidentCarInfoABean info) {
                            if (getView() != null) {
                                getView().getWallPaper(info);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            apiService.getCommunityList(deptId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean info) {
                            if (getView() != null) {
                                getView().getCommunityList(info);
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
         * Gson with default settings writes the bean's fields as JSON and leaves out null fields,
         * so unset values are absent from the body rather than sent as null.
         */
        public void AddResidentCarInfo(AddResidentCarInfoBean bean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // Sent with an explicit application/json UTF-8 media type, so the body is exactly the
            // Gson output.
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            apiService.addResidentCarInfo(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AddResidentCarResultBean>() {
                        @Override
                        public void onSuccess(AddResidentCarResultBean info) {
                            if (getView() != null) {
                                getView().getBaseResponse(info);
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
         * Uploads one file as a multipart part. partName is the form field name, not the file's
         * name. The part's filename is the last segment of path, e.g. "/sdcard/a/car.png" gives
         * "car.png".
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            File file = new File(path);
            // Logs only the file name under the "ymr" tag, not the full path.
            Log.d("ymr", "updateImg: " + file.getName());
            // The media type is fixed to image/png whatever the file holds, so a JPEG path is
            // still labelled PNG.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // file.getName() returns the text after the last separator, or the whole path when it
            // has none, e.g. "car.png" stays "car.png".
            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
            apiService.upload(body)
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

        /**
         * Looks up one car record by id and passes the detail bean to getResidentDetail; the id is
         * sent as given with no check.
         */
        public void getResidentDetail(int id) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getResidentCarInfoById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentCarDetailShowBean>() {
                        @Override
                        public void onSuccess(ResidentCarDetailShowBean info) {
                            if (getView() != null) {
                                getView().getResidentDetail(info);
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
