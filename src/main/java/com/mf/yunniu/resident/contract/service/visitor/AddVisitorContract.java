/*
 * Submits a visitor record and loads a community list, forwarding each server reply to a view.
 * getWallPaper serializes the form data to a JSON body and posts it through savePropertyGuest,
 * while getData is a plain id lookup. The two share no state and can run in any order. An error
 * from either request goes to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service.visitor;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddVisitorContract {

    public interface IAddVisitorView extends BaseView {
        void getWallPaper(VisitorBean bean);

        void getWallPaperFailed(Throwable e);

        void getCommunityList(CommunityListBean bean);
    }

    public static class AddVisitorPresenter extends BasePresenter<IAddVisitorView> {
        /**
         * Despite its name, this saves a visitor: Gson turns the DataBean into JSON with its
         * default settings, so null fields are omitted, and the JSON is sent as a UTF-8 body.
         */
        public void getWallPaper(VisitorBean.DataBean dataBean) {
            String json = new Gson().toJson(dataBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            NetworkApi.createService(ApiService.class)
                    .savePropertyGuest(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitorBean>() {
                        @Override
                        public void onSuccess(VisitorBean bean) {
                            if (getView() != null) {
                                // The save reply is parsed as a full VisitorBean and handed to the
                                // view unchanged.
                                getView().getWallPaper(bean);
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
         * Passes communtyId straight to getCommunityList; the result goes to the view's
         * getCommunityList, and failures go to the shared error callback.
         */
        public void getData(int communtyId) {
            NetworkApi.createService(ApiService.class)
                    .getCommunityList(communtyId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean bean) {
                            if (getView() != null) {
                                getView().getCommunityList(bean);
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
