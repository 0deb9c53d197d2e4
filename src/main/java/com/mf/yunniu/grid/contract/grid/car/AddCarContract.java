/*
 * Backs a screen that adds or edits a car. The presenter loads the form's column definitions and
 * the community choices, uploads pictures one call at a time, and posts a finished JSON form to
 * either the create endpoint or the update endpoint. Each request builds its own ApiService
 * through NetworkApi. Its answer goes to one view callback, or to getWallPaperFailed on failure,
 * only while a view is attached. The presenter stores nothing between calls, so the view must keep
 * anything it needs from the upload results itself.
 */
package com.mf.yunniu.grid.contract.grid.car;

import android.util.Log;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Contract for the add/edit car screen: form columns, community options, photo upload, save and
 * update.
 */
public class AddCarContract {

    /**
     * saveCarInfo and updateCarInfo both report to getResult, so the view has to remember which
     * one it started before it acts on the answer.
     */
    public interface IAddCarView extends BaseView {
        void getTableColumnList(TableCoListBean tableColumnList);

        void getCommunityList(CommunityListBean communityListBean);

        void upload(UpLoadResultBean upLoadResultBean);

        /**
         * Receives the server response of both saveCarInfo and updateCarInfo.
         */
        void getResult(BaseResponse baseResponse);

        /**
         * Shared failure path for every request made here.
         */
        void getWallPaperFailed(Throwable throwable);
    }

    public static class AddCarPresenter extends BasePresenter<IAddCarView> {

        /**
         * Loads the car form's columns (table 104) for this department.
         */
        public void getTable(int deptId) {
            // The department id goes out unchanged together with the fixed table number. The car
            // detail screen asks for the same pair, so both screens read the same column set.
            NetworkApi.createService(ApiService.class)
                    .getTableColumnList(104, deptId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean result) {
                            if (getView() != null)
                                getView().getTableColumnList(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Column, community, upload and save failures all end in this one
                            // callback, with nothing to say which request failed.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Communities of the department, limited to the grids in gridIds (comma separated).
         */
        public void getCommunityList(int deptId, String gridIds) {
            // gridIds is sent as given. It is neither split nor checked here, so an empty string
            // reaches ApiService.getCommunityList unchanged.
            NetworkApi.createService(ApiService.class)
                    .getCommunityList(deptId, gridIds)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean result) {
                            if (getView() != null)
                                getView().getCommunityList(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 新增车辆: posts the caller's JSON unchanged.
         */
        public void saveCarInfo(String json) {
            // The string is wrapped as it is and never parsed or checked here. The caller must
            // pass complete JSON.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .AddCar(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // Forwarded whatever its code, so the view decides whether the save
                            // went through.
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 修改车辆: same as saveCarInfo, sent to the update endpoint. The JSON carries the car's id.
         */
        public void updateCarInfo(String json) {
            // Built exactly like the body in saveCarInfo; only the ApiService method called
            // differs.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .UpdateCar(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Uploads the picture at path as one multipart part named paramName.
         */
        public void updateImg(String path, String paramName) {
            // RequestBody.create does not open the file. A wrong path is therefore not caught at
            // this point, only later when the request body is written.
            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The part uses the file's own name on disk as its filename, under the form field name
            // the caller chose.
            MultipartBody.Part part = MultipartBody.Part.createFormData(paramName, file.getName(), fileBody);
            NetworkApi.createService(ApiService.class)
                    .upload(part)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean result) {
                            // Each call uploads one file and gives one answer. Several pictures
                            // need one updateImg call each, and their answers can arrive in any
                            // order.
                            if (getView() != null)
                                getView().upload(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
