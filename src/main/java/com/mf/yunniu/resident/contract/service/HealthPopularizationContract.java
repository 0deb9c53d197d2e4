/*
 * Fetches a page of the health popularization list: the presenter calls getPopularizeList and
 * returns the PopularizeListBean or the error to IHealthPopularizationView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.PopularizeListBean;

/**
 * 健康科普列表
 */

public class HealthPopularizationContract {
    public interface IHealthPopularizationView extends BaseView {
        void getPopularizeList(PopularizeListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class HealthPopularizationPresenter extends BasePresenter<IHealthPopularizationView> {

        /**
         * categoryId is converted with String.valueOf and sent first, followed by pageNum, size
         * and keyword. For example, getWallPaper(2, 20, 5, "a") calls getPopularizeList("5", 2,
         * 20, "a"). Any int converts, so a category of 0 is sent as "0".
         */
        public void getWallPaper(int pageNum, int size,int categoryId,String keyword) {
            NetworkApi.createService(ApiService.class)
                    .getPopularizeList(String.valueOf(categoryId),pageNum,size,keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PopularizeListBean>() {
                        @Override
                        public void onSuccess(PopularizeListBean popularizeListBean) {
                            if (getView() != null) {
                                // Forwarded only when getView() returns a view, so a null view
                                // never throws here.
                                getView().getPopularizeList(popularizeListBean);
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
