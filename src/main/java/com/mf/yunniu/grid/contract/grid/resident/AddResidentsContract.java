/*
 * Defines the view callbacks and a presenter for the add-resident screen. Each presenter method
 * builds one request through NetworkApi, runs it with the applied schedulers, and passes the
 * response to the matching view callback. Failures from all seven requests go to the single
 * getWallPaperFailed callback, so that call alone does not tell the view which request failed.
 * Each callback first checks getView() for null and drops the result when it is null at response
 * time. The methods keep no state between calls and can be called in any order; responses arrive
 * asynchronously and may come back in a different order from the calls.
 */
package com.mf.yunniu.grid.contract.grid.resident;

import android.util.Log;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddResidentsContract {

    /**
     * Callbacks the presenter invokes with server results. getResult is shared by saveData and
     * updateDate, so the view has to remember which of the two it started.
     */
    public interface IAddResidentView extends BaseView {

        void upload(UpLoadResultBean bean);

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);
        void getTableColumnList(TableCoListBean bean);
        void getCommunityList(CommunityListBean bean);
        void getHouseList(HouseListBean bean);
        void getPCA(MProvinceBean bean);
    }

    /**
     * Holds no fields of its own. Every request creates its ApiService through NetworkApi, and the
     * view is read through getView() only inside the response callbacks.
     */
    public static class AddResidentPresenter extends BasePresenter<IAddResidentView> {

        public void getTable(int deptId) {
            // The column list is requested with a fixed first argument of 101 and the caller's
            // deptId. The result is not cached here, unlike ResidentInfoPresenter.getTable, which
            // keeps successful results per dept.
            NetworkApi.createService(ApiService.class)
                    .getTableColumnList(101,deptId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean bean) {
                            if (getView() != null) {
                                getView().getTableColumnList(bean);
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
         * Uploads the file at the local path imgUrl as a single multipart part named partName. The
         * server's answer goes to upload() and any failure goes to getWallPaperFailed.
         */
        public void updateImg(String imgUrl, String partName) {
            ApiService service = NetworkApi.createService(ApiService.class);
            File file = new File(imgUrl);
            Log.d("ymr", "updateImg: " + file.getName());
            // The content type is always image/png, whatever the file's extension. OkHttp reads
            // the file only when the body is written, so a missing path fails at send time rather
            // than here.
            final RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

            // For imgUrl "/sdcard/DCIM/a.jpg", the part's form field is partName and its filename
            // is "a.jpg", taken from File.getName().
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
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

        /**
         * Posts the caller's JSON string unchanged as a UTF-8 application/json body to
         * saveResidentList. Nothing checks the string here, so it must already have the shape the
         * endpoint expects.
         */
        public void saveData(String json) {
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, json);
            NetworkApi.createService(ApiService.class)
                    .saveResidentList(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getResult(bean);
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
         * Handles the body the same way as saveData but sends it to updateResidentList. Both
         * methods report to getResult, so a successful create and a successful update look the
         * same to the view.
         */
        public void updateDate(String json) {
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, json);
            NetworkApi.createService(ApiService.class)
                    .updateResidentList(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getResult(bean);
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
         * 获取小区列表
         */
        public void getCommunityList(int holemarkId ,String communityName) {
            // holemarkId and communityName are passed to getCommunityList as given; nothing here
            // handles null or empty values.
            NetworkApi.createService(ApiService.class)
                    .getCommunityList(holemarkId,communityName)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean bean) {
                            if (getView() != null) {
                                getView().getCommunityList(bean);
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
         * 获取房屋列表
         */
        public void getHouse(Map<String,String> map) {
            // The map goes to getHouseList unchanged, so its keys and values alone decide what is
            // asked for.
            NetworkApi.createService(ApiService.class)
                    .getHouseList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseListBean>() {
                        @Override
                        public void onSuccess(HouseListBean bean) {
                            if (getView() != null) {
                                getView().getHouseList(bean);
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


        public void getPCA() {
            // Unlike the other requests here, this one uses createService1 and applySchedulers1
            // and passes the fixed arguments "", 3 and "base".
            NetworkApi.createService1(ApiService.class)
                    .getPCA("",3,"base")
                    .compose(NetworkApi.applySchedulers1(new BaseObserver<MProvinceBean>() {
                        @Override
                        public void onSuccess(MProvinceBean bean) {
                            if (getView() != null) {
                                getView().getPCA(bean);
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

                        // Each lifecycle override below calls super first so BaseObserver's own
                        // handling still runs; the added lines only write log output.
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
                        public void onNext(MProvinceBean bean) {
                            super.onNext(bean);
                            Log.d("ymr", "onNext: ");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            Log.d("ymr", "onSubscribe: " + d.toString());
                        }
                    }));
        }


    }
}
