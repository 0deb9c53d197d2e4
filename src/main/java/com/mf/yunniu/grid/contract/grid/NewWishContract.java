/*
 * Creates or edits a wish record with two separate image slots, and loads focus persons, reporting
 * to an attached INewWishView. saveWish and updateWelfare turn an AddWsihBean into JSON and post
 * it to addWelfare or updateWelfare, and both report through getData. updateImg1 and updateImg2
 * build the same multipart upload and differ only in which callback gets the result, upload1 or
 * upload2. That difference is what lets the view tell which slot a finished upload belongs to.
 * getFocusPerson has its own callback, and every failure goes to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.community.AddWsihBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewWishContract {
    /**
     * Having two upload callbacks keeps the results of uploads started together apart, even if
     * they finish in a different order.
     */
    public interface INewWishView extends BaseView {
        void getWallPaperFailed(Throwable throwable);

        void getData(BaseResponse data);

        void upload1(UpLoadResultBean data);

        void upload2(UpLoadResultBean data);

        void getFocusPerson(FocusPersonBean focusPersonBean);
    }

    public static class NewWishPresenter extends BasePresenter<INewWishView> {

        /**
         * Gson builds the JSON body and leaves out null fields by default. The body is posted to
         * addWelfare.
         */
        public void saveWish(AddWsihBean addWsihBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String requestData = gson.toJson(addWsihBean);
            RequestBody requ = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            Observable<BaseResponse> observable = apiService.addWelfare(requ);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // The response is dropped when getView() returns null.
                    if (getView() != null) {
                        getView().getData(baseResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }

        /**
         * The body format matches saveWish. Calling this method instead selects the updateWelfare
         * endpoint, and the response reaches the same getData callback.
         */
        public void updateWelfare(AddWsihBean addWsihBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String requestData = gson.toJson(addWsihBean);
            RequestBody requ = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            Observable<BaseResponse> observable = apiService.updateWelfare(requ);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse res) {
                    if (getView() != null) {
                        getView().getData(res);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }

        /**
         * For example, imgPath /x/front.png with partKey file sends a part named file with
         * filename front.png, typed image/png, and the response goes to upload1.
         */
        public void updateImg1(String imgPath, String partKey) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");
            File file1 = new File(imgPath);
            Log.d("ymr", "updateImg: " + file1.getName());
            RequestBody image = RequestBody.create(MediaType.parse("image/png"), file1);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partKey, file1.getName(), image);
            Observable<UpLoadResultBean> observable = apiService.upload(part);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                @Override
                public void onSuccess(UpLoadResultBean res) {
                    if (getView() != null) {
                        getView().upload1(res);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }

        /**
         * This request is identical to updateImg1 except for the callback. Calling the wrong
         * method delivers the result to the other slot's callback.
         */
        public void updateImg2(String imgPath, String partKey) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");
            File file1 = new File(imgPath);
            Log.d("ymr", "updateImg: " + file1.getName());
            RequestBody image = RequestBody.create(MediaType.parse("image/png"), file1);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partKey, file1.getName(), image);
            Observable<UpLoadResultBean> observable = apiService.upload(part);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                @Override
                public void onSuccess(UpLoadResultBean res) {
                    if (getView() != null) {
                        getView().upload2(res);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures here and in updateImg1 reach the same callback, so the throwable
                    // alone does not identify the slot.
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }

        /**
         * The request carries no parameters from this presenter, and its result goes only to
         * getFocusPerson.
         */
        public void getFocusPerson() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Observable<FocusPersonBean> observable = apiService.getFocusPerson();
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<FocusPersonBean>() {
                @Override
                public void onSuccess(FocusPersonBean res) {
                    if (getView() != null) {
                        getView().getFocusPerson(res);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }
    }
}
