/*
 * Defines the callbacks and the presenter for a welfare detail screen. The presenter asks
 * getWishDetailById for one record and passes the WishDetailBean to getData, or passes the error
 * to getWallPaperFailed, but only while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

public class WelfareDetailContract {

    public interface IWelfareDetailView extends BaseView {
        void getData(WishDetailBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class WelfareDetailPresenter extends BasePresenter<IWelfareDetailView> {


        /**
         * The int id is forwarded unchanged. This reuses the resident-side WishDetailBean, so both
         * sides of the app share one response shape.
         */
        public void getWishDetailById(int id) {
            NetworkApi.createService(ApiService.class)
                    .getWishDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WishDetailBean>() {
                        @Override
                        public void onSuccess(WishDetailBean bean) {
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
        }

    }

}
