/*
 * Backs an event-report screen: one presenter makes each server call the screen needs and returns
 * each result through its own method of the view interface. It loads matter types and importance
 * levels, sends a longitude and latitude to getLocation, loads incident settings for the stored
 * department id, queries transfer options by name, uploads images as multipart parts, and posts
 * new or handled events as JSON built with Gson. Each call is independent and asynchronous, so
 * results can arrive in any order, and every failure goes to the single getWallPaperFailed method,
 * which cannot tell which request failed.
 */
package com.mf.yunniu.grid.contract;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.AddEventBean;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.PositionBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.bean.event.GridManListBean;
import com.mf.yunniu.grid.bean.event.IncidentConfigBean;
import com.mf.yunniu.grid.bean.event.IncidentReportedBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EventCollectionContract {
    /**
     * Each method receives the result of one kind of presenter request; upload and upload2 take
     * the same bean type and differ only in which presenter method triggered them.
     */
    public interface IEventCollectionView extends BaseView {
        void getData(EventItemTypeBean data);
        void getSaveData(IncidentReportedBean incidentId);

        void getWallPaperFailed(Throwable e);
        void upload(UpLoadResultBean data);
        void upload2(UpLoadResultBean data);
        void getLocationData(PositionBean data);
        void getType(TypeBean type);
        void getIncidentConfig(IncidentConfigBean incidentConfigBean);
        void queryTransferGridmanOptions(GridManListBean incidentConfigBean);
        void griderSubmit(BaseResponse response);
    }

    public static class EventCollectionPresenter extends BasePresenter<IEventCollectionView> {
        /**
         * Sends two unrelated requests at once: getMatterType with matterId turned into a string,
         * and getType with the fixed key important_level. Either may finish first, so the view
         * must not assume getData comes before getType; if both fail, getWallPaperFailed is called
         * twice.
         */
        public void getWallPaper(int matterId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService
                    .getMatterType(String.valueOf(matterId))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<EventItemTypeBean>() {
                        @Override
                        public void onSuccess(EventItemTypeBean eventItemTypeBean) {
                            if (getView() != null)
                                getView().getData(eventItemTypeBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
            // The importance-level key does not depend on matterId, so the same list is requested
            // again on every call.
            apiService.getType("important_level").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean data) {
                    if (getView() != null)
                        getView().getType(data);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Serializes the whole EventHandlingBean with a new Gson instance, so its non-null fields
         * become the JSON body; the reply is passed on as a bare BaseResponse with no typed data.
         */
        public void griderSubmit(EventHandlingBean eventHandlingBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            String jsonString = new Gson().toJson(eventHandlingBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            apiService
                    .griderSubmit(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            if (getView() != null)
                                getView().griderSubmit(response);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Same JSON posting as griderSubmit but for a new event built from AddEventBean; the
         * reply's IncidentReportedBean goes to getSaveData.
         */
        public void saveData(AddEventBean addEventBean) {

            String jsonString = new Gson().toJson(addEventBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

            NetworkApi.createService(ApiService.class)
                    .saveData(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IncidentReportedBean>() {
                        @Override
                        public void onSuccess(IncidentReportedBean incidentId) {
                            if (getView() != null)
                                getView().getSaveData(incidentId);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * The department id is read from MMKV under the key depId at call time, so it must be
         * stored before this runs; longitude and latitude are sent as the strings given, with no
         * parsing or range check.
         */
        public void getLocation(String longitude, String latitude) {
            NetworkApi.createService(ApiService.class)
                    .getLocation(MMKVUtils.getInteger("depId"), longitude, latitude)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PositionBean>() {
                        @Override
                        public void onSuccess(PositionBean data) {
                            if (getView() != null)
                                getView().getLocationData(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Also reads depId from MMKV at call time; the request takes no other argument.
         */
        public void getIncidentConfig() {
            NetworkApi.createService(ApiService.class)
                    .getIncidentConfig(MMKVUtils.getInteger("depId"))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IncidentConfigBean>() {
                        @Override
                        public void onSuccess(IncidentConfigBean data) {
                            if (getView() != null)
                                getView().getIncidentConfig(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * The name is passed straight to queryTransferGridmanOptions; an empty or null name is not
         * filtered here, so the result then depends on the server.
         */
        public void queryTransferGridmanOptions(String name) {
            NetworkApi.createService(ApiService.class)
                    .queryTransferGridmanOptions(name)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridManListBean>() {
                        @Override
                        public void onSuccess(GridManListBean data) {
                            if (getView() != null)
                                getView().queryTransferGridmanOptions(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Builds a multipart part from a local file path: requestName becomes the form field name
         * and the file's own name the uploaded file name, and the part is labelled image/png for
         * any file. The file's existence is not checked here.
         */
        public void updateImg(String filePath,String requestName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);

            // Example: a path of dir/photo.jpg with requestName file gives a part in field file
            // whose file name is photo.jpg.
            File file = new File(filePath);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData(requestName, file.getName(), requestFile);


            apiService
                    .upload(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null)
                                getView().upload(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Identical to updateImg except that success goes to upload2, so the view can handle the
         * two replies differently when both are in flight; failures from either still share
         * getWallPaperFailed.
         */
        public void updateImg2(String filePath,String requestName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);

            File file = new File(filePath);
            Log.d("ymr", "updateImg: " + file.getName());
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData(requestName, file.getName(), requestFile);


            apiService
                    .upload(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean data) {
                            if (getView() != null)
                                getView().upload2(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
