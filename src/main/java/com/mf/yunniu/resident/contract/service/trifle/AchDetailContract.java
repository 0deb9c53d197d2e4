/*
 * Loads one item's detail and status by id and posts an evaluation for it, handing each server
 * reply to a view through callbacks. Each request stands alone with no shared state, so replies
 * reach the view in whatever order they complete. All three requests report errors to the single
 * getWallPaperFailed callback, which carries only the Throwable and not which request failed.
 */
package com.mf.yunniu.resident.contract.service.trifle;

import com.google.gson.Gson;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.trifle.EvaluateBean;
import com.mf.yunniu.resident.bean.trifle.ThingDetailBean;
import com.mf.yunniu.resident.bean.trifle.ThingStatusBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AchDetailContract {

    public interface IAchDetailView extends BaseView {

        void ResultlittleThing(ThingDetailBean bean);

        void ThingStatus(ThingStatusBean bean);

        void result(BaseResponse bean);

        void getWallPaperFailed(Throwable e);

    }

    public static class AchDetailPresenter extends BasePresenter<IAchDetailView> {

        /**
         * Fetches the item detail for the given id and hands the parsed ThingDetailBean to
         * ResultlittleThing.
         */
        public void getlittleThingById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getlittleThingById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ThingDetailBean>() {
                        @Override
                        public void onSuccess(ThingDetailBean bean) {
                            // The reply may arrive after the view is gone, so a null getView()
                            // drops the result instead of dereferencing it.
                            if (getView() != null) {
                                getView().ResultlittleThing(bean);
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
         * Despite its name, this fetches the item's status through getlittleThingStatus for the
         * given id and passes the ThingStatusBean to ThingStatus.
         */
        public void getType(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getlittleThingStatus(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ThingStatusBean>() {
                        @Override
                        public void onSuccess(ThingStatusBean bean) {
                            if (getView() != null) {
                                getView().ThingStatus(bean);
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

        public void littleThingEvaluate(EvaluateBean evaluateBean) {
            // Gson serializes the whole bean with its default settings, so the keys follow the
            // bean's field names and null fields are left out of the body.
            String json = new Gson().toJson(evaluateBean);

            // The UTF-8 charset in the media type tells OkHttp how to encode the JSON string into
            // bytes for the request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            NetworkApi.createService(ResApiService.class).littleThingEvaluate(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {

                                // The reply is a plain BaseResponse with no typed payload, and it
                                // is passed straight to result.
                                getView().result(bean);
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
