/*
 * Declares a view that only receives failures, and a presenter that posts a JSON-typed request
 * through getWeComeImg and reports any error to getWallPaperFailed when a view is attached.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WelcomeContract {

    public interface IWeComeView extends BaseView {
        void getWallPaperFailed(Throwable t);
    }

    public static class WelComePresenter extends BasePresenter<IWeComeView> {
        /**
         * Takes no arguments and holds no state, so repeated calls each send an independent
         * request.
         */
        public  void getWallPaper(){
            // The request carries a JSON content type but no payload, because the method has no
            // arguments to put in one.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),"");
            NetworkApi.createService(ApiService.class).getWeComeImg(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    getView();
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
