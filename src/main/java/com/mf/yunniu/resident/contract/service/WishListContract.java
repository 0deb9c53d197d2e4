/*
 * Loads a wish list page and a welfare count for the same screen in one call, and delivers each to
 * its own callback on the attached view. The list query comes entirely from the caller's map and
 * the count from an id, so the two requests are described separately. Both report errors through
 * getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.WelfareCountBean;
import com.mf.yunniu.resident.bean.service.WishListBean;

import java.util.Map;

public class WishListContract {

    public interface IWishListView extends BaseView {
        void getWishListList(WishListBean data);

        void getWelfareCount(WelfareCountBean data);

        void getWallPaperFailed(Throwable e);
    }

    public static class WishListPresenter extends BasePresenter<IWishListView> {
        /**
         * map holds the list query as string pairs and is handed over unchanged, while id is used
         * only for getWelfareCount. The two requests are independent, so the view may receive the
         * count before or after the list.
         */
        public void getData(Map<String, String> map,int id) {
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getWishList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishListBean>() {
                        @Override
                        public void onSuccess(WishListBean bean) {
                            if (getView() != null) {
                                getView().getWishListList(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }

                        }
                    }));

            service.getWelfareCount(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WelfareCountBean>() {
                        @Override
                        public void onSuccess(WelfareCountBean bean) {
                            if (getView() != null) {
                                getView().getWelfareCount(bean);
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
