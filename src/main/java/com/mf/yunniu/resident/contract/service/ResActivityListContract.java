/*
 * Serves a community activity list with two operations. getNeedDealt requests one page of
 * activities for a community and status, delivering a CommunityActivityListBean to
 * getCommunityActivity. applyRecruitment posts a JSON body built from a PageBean to
 * activityRegister and delivers the BaseResponse to the view's activityRegister. Both report
 * failures through the shared getWallPaperFailed callback.
 */
package com.mf.yunniu.resident.contract.service;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResActivityListContract {

    public static class ResActivityListPresenter extends BasePresenter<IResActivityListView> {

        /**
         * Page number and size are read from the PageBean at call time. status is converted to its
         * decimal string form, so status 2 is sent as "2". A null pageBean throws before any
         * request is made.
         */
        public void getNeedDealt(PageBean pageBean, int communityId, int status) {
            NetworkApi.createService(ApiService.class).
                    getCommunityActivity(pageBean.getPageNum(), pageBean.getPageSize(), communityId, String.valueOf(status)).
                    compose(NetworkApi.applySchedulers(new BaseObserver<CommunityActivityListBean>(){
                        @Override
                        public void onSuccess(CommunityActivityListBean moduleBeans) {
                            if (getView() != null)
                                getView().getCommunityActivity(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * The PageBean is serialized whole with Gson and sent as a UTF-8 JSON body. Whatever
         * fields it carries when the call is made therefore form the registration request.
         */
        public void applyRecruitment(PageBean pageBean) {
            Gson gson = new Gson();//Gson库
            String json = gson.toJson(pageBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class).
                    activityRegister(requestBody).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>(){
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null)
                                getView().activityRegister(baseResponse);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }

    public interface IResActivityListView extends BaseView {
        void getCommunityActivity(CommunityActivityListBean bean);

        void activityRegister(BaseResponse response);

        void getWallPaperFailed(Throwable e);
    }
}
