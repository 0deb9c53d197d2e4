/*
 * Backs the screen for submitting feedback: it resolves a position, loads selectable matters and
 * importance levels, uploads images, and finally posts the assembled form. Each request has its
 * own success callback on the view, and every failure shares getWallPaperFailed, so the view must
 * work out from its own state which step failed. Typically the upload results and the chosen
 * options are gathered into an AddFeedbackBean before saveData is called, but the presenter does
 * not enforce any order. No presenter fields exist; each method builds its own service instance.
 */
package com.mf.yunniu.resident.contract.service.feedback;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.PositionBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.feedback.AddFeedbackBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackContract {


    /**
     * getLocationData, getMatter, getImportantType, upload and getSaveData each answer exactly one
     * presenter request, while getWallPaperFailed is shared by all of them.
     */
    public interface IFeedbackView extends BaseView {
        void getWallPaperFailed(Throwable t);

        void getLocationData(PositionBean body);

        void getMatter(GridEventBean body);

        void getImportantType(TypeBean body);

        void upload(UpLoadResultBean body);

        void getSaveData(BaseResponse body);
    }

    public static class FeedbackPresenter extends BasePresenter<IFeedbackView> {


        /**
         * Turns the whole form into one JSON body with Gson, which omits null fields, so unset
         * fields of the bean are absent from the request rather than sent as null.
         */
        public void saveData(AddFeedbackBean bean) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // OkHttp encodes the JSON text with the UTF-8 charset named in the media type.
            RequestBody requestJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ResApiService apiService = NetworkApi.createService(ResApiService.class);

            apiService.saveFeedback(requestJson)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse body) {
                            if (getView() != null) {
                                getView().getSaveData(body);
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
         * Sends the coordinates as strings, unparsed, so any formatting is left to the caller and
         * the server.
         */
        public void getLocation(String lon, String lat) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The department id is read from MMKV storage on every call, so the request follows
            // whatever deptId was stored most recently.
            apiService.getLocation(MMKVUtils.getInteger("deptId"), lon, lat)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PositionBean>() {

                        @Override
                        public void onSuccess(PositionBean body) {
                            if (getView() != null) {
                                getView().getLocationData(body);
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
         * Fires two independent requests, one for the matters of department dep and one for the
         * important_level type list; they may complete in either order.
         */
        public void getMatter(int dep) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // If both requests fail, getWallPaperFailed is called twice, once for each.
            apiService.getMatterByDeptId(dep)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {

                        @Override
                        public void onSuccess(GridEventBean body) {
                            if (getView() != null) {
                                getView().getMatter(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
            // The type list does not depend on dep; it is fetched again on every getMatter call.
            apiService.getType("important_level")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {

                        @Override
                        public void onSuccess(TypeBean body) {
                            if (getView() != null) {
                                getView().getImportantType(body);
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
         * The same multipart upload as the merchant screen. partName is the form field name, the
         * file's own name is the part filename, and the content type is always image/png.
         */
        public void updateImg(String path, String partName) {
            ApiService cloudApiService = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");

            File file = new File(path);
            Log.d("ymr", "updateImg: " + file.getName());
            // Whatever the extension, the part is labeled image/png: path /x/a.jpg with partName
            // img gives field img, filename a.jpg and type image/png.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), fileBody);

            // The upload result arrives through upload as an UpLoadResultBean; several uploads
            // started together each report separately, in whatever order the responses arrive.
            cloudApiService.upload(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean body) {
                            if (getView() != null) {
                                getView().upload(body);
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
