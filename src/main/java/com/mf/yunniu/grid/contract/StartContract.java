/*
 * Loads a wallpaper response for one view. StartPresenter.getWallPaper makes a single
 * parameterless ApiService request and passes the WallPaperResponse to the view's getWallPaper, or
 * the error to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.WallPaperResponse;

public class StartContract {
    public interface IStartView extends BaseView {
        void getWallPaper(WallPaperResponse wallPaperResponse);

        void getWallPaperFailed(Throwable e);
    }

    public static class StartPresenter extends BasePresenter<IStartView> {
        /**
         * There are no arguments and no caching: each call issues a new request, and the result is
         * dropped if getView() is null when it arrives.
         */
        public void getWallPaper() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getWallPaper().compose(NetworkApi.applySchedulers(new BaseObserver<WallPaperResponse>() {
                @Override
                public void onSuccess(WallPaperResponse wallPaperResponse) {
                    if (getView() != null) {
                        getView().getWallPaper(wallPaperResponse);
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
