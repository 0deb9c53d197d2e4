/*
 * Presenter and view contract for one request. A password-change object is serialized to JSON and
 * posted through UpdatePassword. The view hears the outcome through getData on success or
 * getDataFailed on failure, and each callback is skipped when no view is attached.
 */
package com.mf.yunniu.grid.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpdatePasswordBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdatePassContract {
    public interface IUpdatePassView extends BaseView {
        void getData(BaseResponse response);

        void getDataFailed(Throwable t);
    }

    public static class UpdatePassPresenter extends BasePresenter<IUpdatePassView> {

        /**
         * Builds a fresh Gson on each call. The response body is not inspected here, so deciding
         * whether the server accepted the change is left to the view's getData.
         */
        public void UpdatePassword(UpdatePasswordBean passwordBean) {

            Gson gson = new Gson();
            String strEntity = gson.toJson(passwordBean);
            // The charset parameter makes OkHttp encode strEntity as UTF-8, whatever the platform
            // default is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class).UpdatePassword(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getData(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getDataFailed(e);
                            }
                        }
                    }));
        }
    }
}
