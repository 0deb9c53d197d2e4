/*
 * Drives an incident handling screen through one presenter and a view with eight callbacks.
 * getAllectionRecord fires four requests at once: handle detail, matters, back info and gridman
 * options. They are not chained, so their replies may reach the view in any order, and the view
 * must not assume one has arrived before another. The other methods each send one request: a
 * resident reply and a handling submission are posted as JSON, the important_level type list is
 * fetched, and an image is uploaded as multipart. Every failure goes to getWallPaperFailed, and
 * every callback is skipped when getView() returns null.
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
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.bean.event.GridmanOptionsListBean;
import com.mf.yunniu.grid.bean.event.HandleDetailBean;
import com.mf.yunniu.grid.bean.event.ReplyResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HandleDetailContract {

    /**
     * replyResident and griderSubmit both report success through griderSubmit, and all requests
     * share getWallPaperFailed, so these callbacks alone do not identify which request produced
     * them.
     */
    public interface IHandleDetailContractView extends BaseView {
        void getData(HandleDetailBean handleDetailBeans);

        void getMatter(GridEventBean gridEventBean);

        void getType(TypeBean typeBean);

        void griderBackInfo(BaseResponse map);

        void getGridmanOptions(GridmanOptionsListBean gridmanOptionsListBean);

        void griderSubmit(BaseResponse map);

        void upload(UpLoadResultBean bean);

        void getWallPaperFailed(Throwable t);
    }

    public static class HandleDetailContractPresenter extends BasePresenter<IHandleDetailContractView> {

        /**
         * Each of the four requests below is subscribed independently, so a failure in one does
         * not stop the others. getWallPaperFailed can therefore be called once for each request
         * that fails in a single call.
         */
        public void getAllectionRecord(String incidentId, String incidentFrom) {


            // One service instance is created here and reused by all four requests, unlike the
            // other methods, which each create their own.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // incidentFrom is used only by this request. The other three take incidentId alone.
            apiService.getHandleDetail(incidentId, incidentFrom)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HandleDetailBean>() {
                        @Override
                        public void onSuccess(HandleDetailBean bean) {
                            if (getView() != null) {
                                getView().getData(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // getMatter takes no incident argument, so this reply does not depend on the ids
            // passed in. It is the same request that EventDetailContract makes in getData.
            apiService.getMatter()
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
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // The griderBackInfo reply is passed to the view as a raw BaseResponse, without
            // inspection.
            apiService.griderBackInfo(incidentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().griderBackInfo(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // The gridman options reply is decoded into a GridmanOptionsListBean and delivered to
            // getGridmanOptions.
            apiService.getGridmanOptions(incidentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridmanOptionsListBean>() {
                        @Override
                        public void onSuccess(GridmanOptionsListBean bean) {
                            if (getView() != null) {
                                getView().getGridmanOptions(bean);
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
         * Serializes replyResidentBean to JSON and posts it through replyResident. Success is
         * reported through the view's griderSubmit, the same callback the griderSubmit method
         * below uses, so a view that fires both must track which reply it is waiting for.
         */
        public void replyResident(ReplyResidentBean replyResidentBean) {


            ApiService webServiceApi = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String strEntity = gson.toJson(replyResidentBean);
            // The charset parameter makes OkHttp encode strEntity as UTF-8, whatever the platform
            // default is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            webServiceApi.replyResident(requestBody)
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
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Always asks for the type group named by the fixed key important_level; no parameter can
         * select a different group.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class).getType("important_level")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getType(typeBean);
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
         * Multipart upload: partName names the form field, the file keeps its own name, and the
         * content type is always image/png. The file is read only when the body is sent, so it
         * must still exist then.
         */
        public void updateImg(String path, String partName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            File f = new File(path);
            Log.d("ymr", "updateImg: " + f.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
            // Only the filename segment of path is sent. For example, /data/tmp/p1.png goes out as
            // p1.png under the field named partName.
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
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Posts eventHandlingBean as UTF-8 JSON built by a new Gson on each call, which by default
         * omits null fields. The reply reaches the view's griderSubmit, and a failure reaches its
         * getWallPaperFailed.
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
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
    }
}
