/*
 * Presenter for editing resident basic info. It loads the community and house lists the form
 * needs, uploads images, and submits the edited record. Each method creates its own ApiService,
 * sends one request and passes a success to the matching IResidentInfoEditView callback, while
 * every failure goes to getWallPaperFailed. Results are dropped when getView() returns null. No
 * state is kept between calls, so the methods may be called in any order.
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
import com.mf.yunniu.resident.bean.social.SocialListBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 居民基本信息
 */

public class ResidentInfoEditContract {
    /**
     * View callbacks. getBaseResponse receives the reply to the update request, and upload
     * receives the result of an image upload.
     */
    public interface IResidentInfoEditView extends BaseView {
        void getWallPaper(SocialListBean mannagerTabsABean);

        void getWallPaperFailed(Throwable e);

        void getCommunityList(CommunityListBean communityListBean);
        void getHouseList(HouseListBean houseListBean);

        void getBaseResponse(AddResidentResultBean addResidentResultBean);

        void upload(UpLoadResultBean upLoadResultBean);

    }

    public static class ResidentInfoEditPresenter extends BasePresenter<IResidentInfoEditView> {

        /**
         * Unlike the info screen's getWallPaper, this fetches only the community list for
         * communityId and starts no second request.
         */
        public void getCommunityList(int communityId) {
            ApiService service = NetworkApi.createService(ApiService.class);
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
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
        }

        /**
         * communityId is turned into text for the parameter map, so 7 is sent as "7". The house
         * list arrives at getHouseList.
         */
        public void getHouseList(int communityId) {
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
         * Same multipart upload as the info screen. name sets the form field, file.getName() sets
         * the filename, and the content type is image/png. The result reaches the view's upload
         * callback.
         */
        public void updateImg(String url,String name) {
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
         * Uses the same AddResidentInfoBean and the same Gson JSON encoding as adding a resident,
         * but sends it to updateResidentInfo. The reply is also an AddResidentResultBean delivered
         * through getBaseResponse, so the view receives add and update replies through one
         * callback.
         */
        public  void updateResidentInfo(AddResidentInfoBean bean){
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            service.updateResidentInfo(body).compose(NetworkApi.applySchedulers(new BaseObserver<AddResidentResultBean>() {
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

    }
}
