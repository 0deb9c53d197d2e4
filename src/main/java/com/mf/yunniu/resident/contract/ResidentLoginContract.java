/*
 * Presenter for resident login. It sends credentials, requests a verification code for a phone
 * number, and reloads the resident through the token endpoint. Each method builds its own
 * ApiService and passes a success to one IResidentLoginView callback, while every failure goes to
 * getWallPaperFailed. Login and token reload both return a ResidentDetailBean but reach different
 * callbacks: getWallPaper for login and getRefreshToken for the reload.
 */
package com.mf.yunniu.resident.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.base.bean.IntBean;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UserBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 居民登录
 */

public class ResidentLoginContract {
    public interface IResidentLoginView extends BaseView {
        void getWallPaper(ResidentDetailBean residentDetailBean);
        void getCode(IntBean intBean);

        void getRefreshToken(ResidentDetailBean residentDetailBean);
        void getWallPaperFailed(Throwable e);

    }

    public static class ResidentLoginPresenter extends BasePresenter<IResidentLoginView> {


        /**
         * Serializes the UserBean with Gson and posts it to getResLogin as a UTF-8 JSON body. The
         * logged-in resident's details arrive at the view's getWallPaper.
         */
        public void getResidentLogin(UserBean bean) {
            Gson gson = new Gson();
            String jsonStr =gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            ApiService mApiService = NetworkApi.createService(ApiService.class);
            mApiService.getResLogin(body).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentDetailBean>() {
                @Override
                public void onSuccess(ResidentDetailBean politicsTypeBean) {
                    if (getView() != null) {
                        getView().getWallPaper(politicsTypeBean);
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
         * Sends the phone string unchanged to SendCode and does not validate it here. The IntBean
         * reply goes to the view's getCode.
         */
        public  void getCode(String phone){
            ApiService mApiService = NetworkApi.createService(ApiService.class);
            mApiService.SendCode(phone).compose(NetworkApi.applySchedulers(new BaseObserver<IntBean>() {
                @Override
                public void onSuccess(IntBean politicsTypeBean) {
                    if (getView() != null) {
                        getView().getCode(politicsTypeBean);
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

        //根据用户token来获取用户详情
        public void getResidentByToken(String id) {
            // Calls getRefreshToken with no arguments and passes the returned resident to the view
            // callback of the same name.
            ApiService mApiService = NetworkApi.createService(ApiService.class);
            mApiService.getRefreshToken().compose(NetworkApi.applySchedulers(new BaseObserver<ResidentDetailBean>() {
                @Override
                public void onSuccess(ResidentDetailBean politicsTypeBean) {

                    if (getView() != null) {
                        getView().getRefreshToken(politicsTypeBean);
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
