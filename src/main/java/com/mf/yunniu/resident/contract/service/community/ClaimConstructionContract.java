/*
 * Submits a claim for a construction item. The presenter serializes a ClaimDetailBean to JSON with
 * Gson and wraps it in an OkHttp RequestBody. It posts the body through
 * ApiService.constructionClaim. The server's BaseResponse goes to IClaimConstructionView.subClaim,
 * and errors go to getWallPaperFailed. Nothing is checked on the device before sending, so
 * whatever fields data carries are sent as they are.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.ClaimDetailBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClaimConstructionContract {
    public interface IClaimConstructionView extends BaseView {

        void subClaim(BaseResponse result);

        void getWallPaperFailed(Throwable e);
    }


    public static class ClaimConstructionPresenter extends BasePresenter<IClaimConstructionView> {

        /**
         * The whole bean becomes the request body. Gson includes fields that are set and by
         * default leaves out null fields, so unset values are not sent as JSON nulls.
         */
        public void subClaim(ClaimDetailBean data) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String s = gson.toJson(data);
            // Marks the body as UTF-8 JSON so the string from Gson is encoded and labelled to
            // match.
            RequestBody bodyParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            apiService.constructionClaim(bodyParams)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                // The raw BaseResponse is passed on unchanged, so any check of its
                                // status is up to the view.
                                getView().subClaim(result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // Transport and parsing errors both arrive here through
                                // BaseObserver.onFailure.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
    }
}
