/*
 * Creates or edits an activity record and uploads its image, reporting to an attached
 * INewActivityView. saveConstruction and updateConstruction turn the same AddActivityBean into
 * JSON and differ only in the endpoint, addConstruction or updateConstruction. Both report through
 * getData, so the view gets the same callback for a create and an edit. updateImg posts one file
 * as a multipart part and returns the server result through upload. A failure of any of the three
 * requests goes to getWallPaperFailed.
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
import com.mf.yunniu.grid.bean.grid.community.AddActivityBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewActivityContract {
    public interface INewActivityView extends BaseView {
        void getWallPaperFailed(Throwable throwable);

        void getData(BaseResponse data);

        void upload(UpLoadResultBean data);
    }

    public static class NewActivityPresenter extends BasePresenter<INewActivityView> {

        /**
         * Gson writes the bean's fields as the JSON body, and fields left null are omitted by a
         * default Gson.
         */
        public void saveConstruction(AddActivityBean addActivityBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String requestData = gson.toJson(addActivityBean);
            RequestBody requ = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            Observable<BaseResponse> observable = apiService.addConstruction(requ);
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
         * The body is built exactly as in saveConstruction. On the client side, calling this
         * method instead of saveConstruction is the only thing that marks an edit rather than a
         * new record.
         */
        public void updateConstruction(AddActivityBean addActivityBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String requestData = gson.toJson(addActivityBean);
            RequestBody requ = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            Observable<BaseResponse> observable = apiService.updateConstruction(requ);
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
         * For example, imgPath /data/pic/a.jpg with partKey file gives a part named file whose
         * filename is a.jpg.
         */
        public void updateImg(String imgPath, String partKey) {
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
                    // The upload result is delivered only while getView() returns a view.
                    if (getView() != null) {
                        getView().upload(res);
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
