/*
 * Submits a claim for a welfare item, using the same ClaimDetailBean shape as the construction
 * claim. The presenter turns the bean into JSON with Gson and wraps it in a UTF-8 JSON
 * RequestBody. It sends the body through ApiService.WelfareClaim. The returned BaseResponse goes
 * to IClaimWelfareView.subClaim, and any failure goes to getWallPaperFailed. The view must still
 * be available through getView() when the response lands.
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

public class ClaimWelfareContract {
    public interface IClaimWelfareView extends BaseView {

        void subClaim(BaseResponse result);

        void getWallPaperFailed(Throwable e);
    }


    public static class ClaimWelfarePresenter extends BasePresenter<IClaimWelfareView> {

        /**
         * The only difference from the construction claim is the endpoint, WelfareClaim.
         * Serialization and callbacks are identical.
         */
        public void subClaim(ClaimDetailBean data) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            // Gson maps the bean's field names straight to JSON keys, so renaming a field in
            // ClaimDetailBean changes what the server receives.
            String s = gson.toJson(data);
            RequestBody bodyParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            apiService.WelfareClaim(bodyParams)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                // The success callback fires whenever BaseObserver treats the call
                                // as successful, and it hands over the BaseResponse without
                                // looking at it.
                                getView().subClaim(result);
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
