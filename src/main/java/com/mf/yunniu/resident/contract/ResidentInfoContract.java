/*
 * Presenter side of the resident basic-info screen. Each public method builds an ApiService
 * through NetworkApi, issues one or two requests, and hands each successful bean to the matching
 * IResidentInfoView callback. Every request in every method reports failure through the one
 * getWallPaperFailed callback, so that call alone does not say which request failed. Results are
 * skipped whenever getView() returns null. The presenter keeps no state between calls, so its
 * methods can be called in any order, and each call creates its own service.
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
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.resident.bean.resident.AddResidentInfoBean;
import com.mf.yunniu.resident.bean.resident.AddResidentResultBean;
import com.mf.yunniu.resident.bean.resident.ResidentDetailShowBean;
import com.mf.yunniu.resident.bean.resident.ResidentInfoABean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 居民基本信息
 */

public class ResidentInfoContract {
    /**
     * Callbacks the presenter drives: each success method receives one response bean, and
     * getWallPaperFailed receives the error of any request.
     */
    public interface IResidentInfoView extends BaseView {
        void getWallPaper(ResidentInfoABean mannagerTabsABean);

        void getWallPaperFailed(Throwable e);

        void getCommunityList(CommunityListBean communityListBean);
        void getHouseList(HouseListBean houseListBean);

        void getBaseResponse(AddResidentResultBean addResidentResultBean);

        void upload(UpLoadResultBean upLoadResultBean);

        void getResidentDetail(ResidentDetailShowBean residentDetailShowBean);

    }

    public static class ResidentInfoPresenter extends BasePresenter<IResidentInfoView> {

        /**
         * Starts two independent requests for the same communityId: the resident info list and the
         * community list. Both are subscribed one after the other without waiting. Nothing here
         * orders the getWallPaper and getCommunityList callbacks, and a failure of one request
         * does not cancel the other.
         */
        public void getWallPaper(int communityId) {
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getResidentInfoList(communityId).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentInfoABean>() {
                @Override
                public void onSuccess(ResidentInfoABean mannagerTabsABean) {
                    // When getView() returns null the result is dropped instead of calling into a
                    // missing view.
                    if (getView() != null) {
                        getView().getWallPaper(mannagerTabsABean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getCommunityList(communityId).compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                @Override
                public void onSuccess(CommunityListBean communityListBean) {
                    if (getView() != null) {
                        getView().getCommunityList(communityListBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        // A community-list failure goes to getWallPaperFailed, the same callback
                        // as a resident-list failure.
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
        }

        /**
         * Fetches the houses of one community. The id goes into the parameter map as text, so
         * communityId 12 becomes {communityId="12"}.
         */
        public void getHouse(int communityId) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Map<String, String> params = new HashMap<>();
            params.put("communityId",communityId + "");
            service.getHouseList(params).compose(NetworkApi.applySchedulers(new BaseObserver<HouseListBean>() {
                @Override
                public void onSuccess(HouseListBean houseListBean) {
                    if (getView() != null) {
                        getView().getHouseList(houseListBean);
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
         * Serializes the whole bean with a default Gson instance, which leaves null fields out,
         * and posts the resulting JSON string as an application/json UTF-8 body. The server's
         * reply arrives at getBaseResponse.
         */
        public  void AddResidentInfo(AddResidentInfoBean bean){
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            service.addResidentInfo(body).compose(NetworkApi.applySchedulers(new BaseObserver<AddResidentResultBean>() {
                @Override
                public void onSuccess(AddResidentResultBean addResidentResultBean) {
                    if (getView() != null) {
                        getView().getBaseResponse(addResidentResultBean);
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
         * Uploads the file at path url as a single multipart part. name sets the form field and
         * the file's own name becomes the filename, so url "/sdcard/pic/a.png" with name "file"
         * gives field file and filename a.png. The part is labelled image/png. The file's bytes
         * are read when the request body is written, not at this line.
         */
        public void updateImg(String url, String name) {
            ApiService service = NetworkApi.createService(ApiService.class);
            File file = new File(url);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(name, file.getName(), requestBody);
            service.upload(part).compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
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
         * Loads one resident's details by id and passes them to the view's getResidentDetail.
         */
        public void getResidentDetail(int id){
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getResidentInfoById(id).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentDetailShowBean>() {
                @Override
                public void onSuccess(ResidentDetailShowBean residentDetailShowBean) {
                    if (getView() != null) {
                        getView().getResidentDetail(residentDetailShowBean);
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
