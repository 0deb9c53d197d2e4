/*
 * Backs the care community feedback screen with two requests: getCareList fetches one page of
 * feedback and getType fetches the category list. Each result goes to its own view method, and
 * both report errors through getWallPaperFailed. The two methods share no state, so they can be
 * called in either order or on their own.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.CareListBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;

/**
 * 关爱社区反馈列表-获取列表，获取类型
 */

public class CareCommunityContract {
    public interface ICareCommunityView extends BaseView {
        void careList(CareListBean bean);

        void careTypeList(CareTypeListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class CareCommunityPresenter extends BasePresenter<ICareCommunityView> {
        /**
         * Takes no arguments and holds no fields; all work happens in the requests each method
         * starts.
         */
        public CareCommunityPresenter() {
        }
        /**
         * The service parameter order differs from this signature: careList receives categoryId,
         * pageNum, pageSize, myType, keyword, so myType is sent before keyword. For example,
         * getCareList(3, 1, 10, "a", 0) calls careList(3, 1, 10, 0, "a").
         */
        public void getCareList(int categoryId, int pageNum,int pageSize, String keyword, int myType ) {
            NetworkApi.createService(ApiService.class)
                    .careList(categoryId,pageNum,pageSize,myType,keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CareListBean>() {
                        @Override
                        public void onSuccess(CareListBean careListBean) {
                            if (getView() != null) {
                                getView().careList(careListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

        /**
         * Needs no input and fetches the whole type list; a failure lands in the same
         * getWallPaperFailed used by getCareList.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .careTypeList()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CareTypeListBean>() {
                        @Override
                        public void onSuccess(CareTypeListBean careTypeListBean) {
                            if (getView() != null) {
                                getView().careTypeList(careTypeListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
