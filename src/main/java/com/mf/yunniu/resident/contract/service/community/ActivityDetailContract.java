/*
 * Loads one activity's detail by its id and passes it to a screen. ActivityDetailPresenter builds
 * an ApiService proxy with NetworkApi and issues getActivityById. It composes that request with
 * NetworkApi.applySchedulers wrapped around a BaseObserver. A successful response goes to
 * IActivityDetailView.getActivityById and any failure goes to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.ActivityDetailBean;

public class ActivityDetailContract {

    public interface IActivityDetailView extends BaseView {

        void getActivityById(ActivityDetailBean result);

        void getWallPaperFailed(Throwable e);
    }


    /**
     * Reaches its view only through getView(), which comes from BasePresenter.
     */
    public static class ActivityDetailPresenter extends BasePresenter<IActivityDetailView> {

        /**
         * Only id goes into the request. Each call builds a fresh service proxy and starts its own
         * request.
         */
        public void getWallPaper(int id, int type) {
            NetworkApi.createService(ApiService.class)
                    .getActivityById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ActivityDetailBean>() {
                        @Override
                        public void onSuccess(ActivityDetailBean result) {
                            // getView() can be null when the response arrives, so the result is
                            // dropped instead of throwing.
                            if (getView() != null) {
                                getView().getActivityById(result);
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
