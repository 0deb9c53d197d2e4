/*
 * Loads one page of the user's own activities. getNeedDealt reads the page number and size from a
 * PageBean and sends them with a type value to getActivityMyList. The observer passes the
 * CommunityActivityListBean to the view's getCommunityActivity, or any error to
 * getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;

public class ResMyActivityContract {

    public static class ResMyActivityPresenter extends BasePresenter<IResMyActivityView> {

        /**
         * pageBean must not be null, because its getters are called before the request is built.
         * The type value is sent as an int without checks.
         */
        public void getNeedDealt(PageBean pageBean,int type) {
            NetworkApi.createService(ApiService.class).
                    getActivityMyList(pageBean.getPageNum(),pageBean.getPageSize(),type)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityActivityListBean>() {
                        @Override
                        public void onSuccess(CommunityActivityListBean listBean) {
                            if (getView() != null) {
                                getView().getCommunityActivity(listBean);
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

    public interface IResMyActivityView extends BaseView {
        void getCommunityActivity(CommunityActivityListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
