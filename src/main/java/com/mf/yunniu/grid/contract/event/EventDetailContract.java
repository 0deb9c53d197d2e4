/*
 * Contract for an event detail screen, with a presenter that sends four independent requests. Each
 * request reports success to its own view callback and every failure to the shared getDataFailed.
 * getData loads matters, getMatterType loads the types for one id, griderSubmit posts an
 * EventHandlingBean as JSON, and updateImg uploads an image whose result arrives through upload.
 * The presenter keeps no fields of its own, so the calls need no order. The view must pair each
 * result with the call that caused it, and every callback is skipped if getView() returns null.
 */
package com.mf.yunniu.grid.contract.event;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EventDetailContract {

    /**
     * getDataFailed serves all four requests, so a view that sends several at once cannot tell
     * from the Throwable alone which request failed.
     */
    public interface IEventDetailView extends BaseView {
        void getMatter(GridEventBean gridEventBean);

        void getMatterType(EventItemTypeBean eventItemTypeBean);

        void griderSubmit(BaseResponse map);

        void upload(UpLoadResultBean bean);

        void getDataFailed(Throwable t);
    }

    public static class EventDetailPresenter extends BasePresenter<IEventDetailView> {

        /**
         * Sends getMatter with no arguments and delivers the decoded GridEventBean to the view's
         * getMatter.
         */
        public void getData() {

            NetworkApi.createService(ApiService.class).getMatter()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                        @Override
                        public void onSuccess(GridEventBean bean) {
                            if (getView() != null) {
                                getView().getMatter(bean);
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

        public void getMatterType(int id) {


            // The int id is converted to its decimal string before the call. For example, an id of
            // 42 is sent as "42", and a negative id goes through as a string such as "-5".
            NetworkApi.createService(ApiService.class).getMatterType(String.valueOf(id))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<EventItemTypeBean>() {
                        @Override
                        public void onSuccess(EventItemTypeBean bean) {
                            if (getView() != null) {
                                getView().getMatterType(bean);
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

        /**
         * Serializes eventHandlingBean with a fresh Gson instance and posts it as a UTF-8 JSON
         * body. Under Gson's defaults, fields that are null are left out of that body.
         */
        public void griderSubmit(EventHandlingBean eventHandlingBean) {

            ApiService webServiceApi = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String strEntity = gson.toJson(eventHandlingBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            webServiceApi.griderSubmit(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().griderSubmit(bean);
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

        /**
         * Multipart upload: partName names the form field, the file keeps its own name, and the
         * content type is always image/png.
         */
        public void updateImg(String path, String partName) {
            // Asks NetworkApi for a service on every call instead of keeping one in a field.
            ApiService apiService = NetworkApi.createService(ApiService.class);

            File f = new File(path);
            Log.d("ymr", "updateImg: " + f.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
            // The form field name comes from the caller, while the filename is f.getName(), the
            // last path segment. For example, /storage/pic/x.png is sent as x.png under the field
            // partName.
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, f.getName(), requestBody);
            apiService.upload(part)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean bean) {
                            if (getView() != null) {
                                getView().upload(bean);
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
