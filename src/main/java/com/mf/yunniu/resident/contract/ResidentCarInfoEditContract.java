/*
 * Edits an existing resident car record: it loads the community list for a department, sends the
 * updated record as JSON, and uploads images as multipart parts. Each call creates its own
 * ApiService and reports success to the matching IResidentCarInfoEditView method, while every
 * failure goes to getWallPaperFailed. Callbacks are skipped when getView() returns null, and no
 * state is kept between calls.
 */
package com.mf.yunniu.resident.contract;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarInfoBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarResultBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ResidentCarInfoEditContract {
    /**
     * Unlike the info view, the update result arrives typed as BaseResponse.
     */
    public interface IResidentCarInfoEditView extends BaseView {
        void getWallPaper(SocialListBean bean);

        void getWallPaperFailed(Throwable e);

        void updateResult(BaseResponse bean);

        void getCommunityList(CommunityListBean bean);

        void upload(UpLoadResultBean bean);
    }

    public static class ResidentCarInfoEditPresenter extends BasePresenter<IResidentCarInfoEditView> {

        /**
         * The same community list request the info presenter makes alongside the car list, here
         * made on its own.
         */
        public void getCommunityList(int deptId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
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
         * Builds the body the same way as adding a record, with Gson default settings that omit
         * null fields, but sends it to updateResidentCarInfo; the bean's fields are not checked
         * here.
         */
        public void updateResidentCarInfo(AddResidentCarInfoBean bean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            apiService.updateResidentCarInfo(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AddResidentCarResultBean>() {
                        @Override
                        public void onSuccess(AddResidentCarResultBean bean) {
                            if (getView() != null) {
                                // The observer receives an AddResidentCarResultBean yet passes it
                                // where BaseResponse is expected, which compiles only because that
                                // bean type is assignable to BaseResponse; the view sees it
                                // through the wider type.
                                getView().updateResult(bean);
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
         * Same multipart upload as the info presenter. partName names the form field, the part's
         * filename comes from path, and the type is always image/png.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            int pid = MMKVUtils.getInteger("depId");
            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // The filename is file.getName(), so two uploads from different folders with the same
            // name, e.g. "a/car.png" and "b/car.png", both send "car.png".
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
                                // Upload failures share getWallPaperFailed with the list and
                                // update failures, so the view cannot tell them apart by callback
                                // alone.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
    }
}
