/*
 * Loads a construction list together with a count for the same area. getData issues
 * getConstructionList with paging, area, status and keyword, and getConstructionCount with the
 * area alone. The list goes to getWishListList and the count to getWelfareCount, while failures
 * from either request go to getWallPaperFailed. The two requests are not chained, so either can
 * finish first.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.resident.bean.service.WelfareCountBean;

public class ConstructionListContract {
    public interface IConstructionListView extends BaseView {
        /**
         * Receives the ConstructionListBean despite the wish-list name.
         */
        void getWishListList(ConstructionListBean bean);

        void getWelfareCount(WelfareCountBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class ConstructionListPresenter extends BasePresenter<IConstructionListView> {

        /**
         * Only areaId is shared with the count request; pageNum, pagesize, status and keyword
         * affect the list alone. Changing only the page or keyword therefore still sends the same
         * count request again.
         */
        public void getData(int pageNum, int pagesize, int areaId, int status, String keyword) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getConstructionList(pageNum, pagesize, areaId, status, keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionListBean>() {
                        @Override
                        public void onSuccess(ConstructionListBean constructionListBean) {
                            if (getView() != null) {
                                getView().getWishListList(constructionListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
            // Issued from the same service instance right after the list request, without waiting
            // for it.
            apiService.getConstructionCount(areaId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WelfareCountBean>() {
                        @Override
                        public void onSuccess(WelfareCountBean welfareCountBean) {
                            if (getView() != null) {
                                getView().getWelfareCount(welfareCountBean);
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
