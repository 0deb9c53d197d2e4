/*
 * Drives a form that adds or edits a record the code calls a mechanism. The form is built from
 * server-supplied column definitions and can look up communities and houses and upload an image.
 * Save and update send a JSON string the caller has already built, and both report through
 * getResult. The image goes up as a multipart part and its result returns through upload. Each
 * method starts its own request through NetworkApi.createService and applySchedulers, and failures
 * from all of them go to getWallPaperFailed. Every callback is skipped once the view has detached.
 */
package com.mf.yunniu.grid.contract.grid.mechanism;

import android.util.Log;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddMechanismContract {
    /**
     * Callbacks: getResult for save and update, getTableColumnList for the form's columns,
     * getCommunityList and getHouseList for the lookups, upload for the image result, and
     * getWallPaperFailed for errors from any request.
     */
    public interface IAddMechanismView extends BaseView {
        void getResult(BaseResponse logicDataBean);
        void getTableColumnList(TableCoListBean tableCoListBean);
        void getCommunityList(CommunityListBean communityListBean);
        void getHouseList(HouseListBean houseListBean);
        void upload(UpLoadResultBean msg);
        void getWallPaperFailed(Throwable e);
    }

    public static class AddMechanismPresenter extends BasePresenter<IAddMechanismView> {
        /**
         * The caller must pass a complete JSON string. It is wrapped as an application/json body
         * and sent as is, with no check made here.
         */
        public void saveData(String json) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .AddMechanism(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse BaseResponse) {
                            // Null check so that a response arriving after the screen closes does
                            // nothing.
                            if (getView() != null) {
                                getView().getResult(BaseResponse);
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
         * Works the same way as saveData but posts to updateMechanism. The response goes to the
         * same getResult callback.
         */
        public void updateData(String json) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .updateMechanism(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse BaseResponse) {
                            if (getView() != null) {
                                getView().getResult(BaseResponse);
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
         * The first argument to getTableColumnList is fixed at 105, and only informationTypeId
         * varies. MechanismContract.getTable makes the identical request.
         */
        public void getTable(int informationTypeId) {
            NetworkApi.createService(ApiService.class)
                    .getTableColumnList(105, informationTypeId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getTableColumnList(buildingTypeBean);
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
         * Passes the id and keyWord through unchanged, and the matching communities go to
         * getCommunityList.
         */
        public void getCommunityList(int id, String keyWord) {
            NetworkApi.createService(ApiService.class)
                    .getCommunityList(id,keyWord)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getCommunityList(buildingTypeBean);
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
         * path is used as a local file path, not a network address. partName becomes the multipart
         * form-field name, and the file's own name becomes the upload filename.
         */
        public void updateImg(String path , String partName) {
            // A service instance is kept in a local variable here, while the other methods chain
            // straight off createService. The request is the same either way.
            ApiService service = NetworkApi.createService(ApiService.class);
            // new File does not check that the path exists, and OkHttp reads the file's contents
            // only when the request body is written.
            File file = new File(path);
            // Logs only the file's name, not its full path, at debug level.
            Log.d("ymr", "updateImg: " + file.getName());
            // The part is always labelled image/png, whatever the file actually holds.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            // Wraps the body in a single multipart part, which is the only argument upload
            // receives.
            MultipartBody.Part icon = MultipartBody.Part.createFormData(partName, file.getName(), body);
            service.upload(icon)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean upLoadResultBean) {
                            if (getView() != null) {
                                getView().upload(upLoadResultBean);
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
         * The map's keys and values are handed to getHouseList exactly as the caller built them,
         * and the result goes to getHouseList on the view.
         */
        public void getHouse(Map<String, String> map) {
            NetworkApi.createService(ApiService.class)
                    .getHouseList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseListBean>() {
                        @Override
                        public void onSuccess(HouseListBean buildingBean) {
                            if (getView() != null) {
                                getView().getHouseList(buildingBean);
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
