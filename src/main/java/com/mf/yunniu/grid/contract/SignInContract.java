/*
 * Sends sign-in, remark and finish-clock actions and loads the sign-in list. The write methods
 * serialize their bean with Gson into an application/json UTF-8 RequestBody and post it through
 * ApiService. Each reports its BaseResponse to a different view method: sign-in to getNeedDealt,
 * remark to updateResult, finish to finishClock. The list request instead passes page size and
 * number as separate arguments and returns a SignInListBean to getData. All failures share
 * getWallPaperFailed, so the view must track which action was pending.
 */
package com.mf.yunniu.grid.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.FinishSignBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.SignInBean;
import com.mf.yunniu.grid.bean.SignInListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignInContract {
    public interface ISignInView extends BaseView {
        void getData(SignInListBean listBean);

        void getNeedDealt(BaseResponse baseResponse);

        void getWallPaperFailed(Throwable e);

        void finishClock(BaseResponse baseResponse);

        void updateResult(BaseResponse baseResponse);
    }

    public static class SignInPresenter extends BasePresenter<ISignInView> {
        /**
         * Gson turns the whole SignInBean into JSON using its field names, so renaming a bean
         * field changes the request the server sees; with Gson's default settings, null fields are
         * left out.
         */
        public void getNeedDealt(SignInBean bean) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // This RequestBody.create overload takes the media type first and the JSON string
            // second; the charset in the media type decides how the string is encoded.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.signIn(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView() != null) {
                        getView().getNeedDealt(baseResponse);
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
         * Sends the same SignInBean shape as sign-in, but to addClockRemark; the result goes to
         * updateResult.
         */
        public void AddClockRemark(SignInBean bean) {
            // Serialization and body building match getNeedDealt exactly, so both endpoints
            // receive the same JSON for the same bean.
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.addClockRemark(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView() != null) {
                        getView().updateResult(baseResponse);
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
         * 签到管理列表
         *
         * @param pageBean
         */
        public void getSignInList(PageBean pageBean) {
            Gson gson = new Gson();
            String json = gson.toJson(pageBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The argument order here is page size first, then page number, the reverse of the
            // list calls in ReportedEventsContract; swapping them would request the wrong page.
            apiService.getSignInList(pageBean.getPageSize(), pageBean.getPageNum()).compose(NetworkApi.applySchedulers(new BaseObserver<SignInListBean>() {
                @Override
                public void onSuccess(SignInListBean reportBean) {
                    if (getView() != null) {
                        getView().getData(reportBean);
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
         * Takes a FinishSignBean rather than a SignInBean, so the JSON fields come from that
         * class; the server reply is passed unchanged to the view's finishClock.
         */
        public void finishClock(FinishSignBean bean) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.finishClock(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView() != null) {
                        getView().finishClock(baseResponse);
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
