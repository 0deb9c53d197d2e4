/*
 * Loads one list for a single screen and reports it to the view. HostoryTriflePresenter calls
 * addHostoryTrifle and passes the HostoryTrifleBean reply to the view's getNeedDealt, or passes
 * the error to getWallPaperFailed. Each callback is skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.HostoryTrifleBean;
import com.mf.yunniu.grid.bean.PageBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：微办事操作
 */
public class HostoryTrifleContract {

    public interface IHostoryTrifleView extends BaseView {
        void getNeedDealt(HostoryTrifleBean bean);

        void getWallPaperFailed(Throwable error);
    }

    public static class HostoryTriflePresenter extends BasePresenter<IHostoryTrifleView> {
        /**
         * The reply is delivered only through getNeedDealt on success, so a view waiting on this
         * call must also handle getWallPaperFailed to leave its loading state.
         */
        public void getNeedDealt(PageBean pageBean) {
            Gson gson = new Gson();
            String json = gson.toJson(pageBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class).addHostoryTrifle()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HostoryTrifleBean>() {
                        @Override
                        public void onSuccess(HostoryTrifleBean bean) {
                            if (getView() != null) {
                                getView().getNeedDealt(bean);
                            }
                        }

                        // Any failure of the request is passed through as-is, without wrapping.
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
