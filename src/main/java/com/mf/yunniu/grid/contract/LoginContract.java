/*
 * Sends a login request for a view. LoginPresenter serializes the given UserBean to JSON with
 * Gson, posts it as the request body of getLogin, and passes the BaseBean reply to getWallPaper or
 * the error to getWallPaperFailed. Each callback is skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.UserBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：登录操作
 */
public class LoginContract {

    public interface ILoginView extends BaseView {
        void getWallPaper(BaseBean baseBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class LoginPresenter extends BasePresenter<ILoginView> {
        public void getLogin(UserBean userBean) {
            //创建一个Gson对象
            Gson gson = new Gson();
            //将对象转换成json
            String json = gson.toJson(userBean);
            // The body is marked as UTF-8 JSON; OkHttp encodes the String with the charset named
            // in that media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class)
                    .getLogin(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseBean>() {
                        // The reply is passed to the view as-is; any check on whether the login
                        // succeeded is left to the view.
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            if (getView() != null) {
                                getView().getWallPaper(baseBean);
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
