/*
 * Submits a civil-supervision record and uploads single files, reporting each result to an
 * attached IAddCivilSuperviseView. saveConstruction turns the bean into a JSON body and posts it
 * through addCivilSupervise, and updateImg sends one file as a multipart part through upload. Each
 * call creates its own ApiService, and the presenter keeps no state between calls. Results go to
 * the view: getData for the save, upload for a file, and getWallPaperFailed for a failure of
 * either request.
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
import com.mf.yunniu.grid.bean.grid.AddCivilsuperviseBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddCivilSuperviseContract {
    /**
     * The two requests share getWallPaperFailed, so that callback alone does not say whether the
     * save or the upload failed.
     */
    public interface IAddCivilSuperviseView extends BaseView {
        void getWallPaperFailed(Throwable throwable);

        void getData(BaseResponse data);

        void upload(UpLoadResultBean data);
    }

    public static class AddCivilSupervisePresenter extends BasePresenter<IAddCivilSuperviseView> {

        /**
         * Gson writes the bean's fields as the JSON body, and a default Gson leaves null fields
         * out. The response, success or failure, arrives through the observer passed to
         * applySchedulers.
         */
        public void saveConstruction(AddCivilsuperviseBean addActivityBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String requestData = gson.toJson(addActivityBean);
            RequestBody requ = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            Observable<BaseResponse> observable = apiService.addCivilSupervise(requ);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // When getView() returns null the response is dropped instead of being called
                    // through a null reference.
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

        public void updateImg(String imgPath, String partKey) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");
            File file1 = new File(imgPath);
            Log.d("ymr", "updateImg: " + file1.getName());
            RequestBody image = RequestBody.create(MediaType.parse("*/*"), file1);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partKey, file1.getName(), image);
            Observable<UpLoadResultBean> observable = apiService.upload(part);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                @Override
                public void onSuccess(UpLoadResultBean res) {
                    // As with the save, the result is delivered only while getView() returns a
                    // view.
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
