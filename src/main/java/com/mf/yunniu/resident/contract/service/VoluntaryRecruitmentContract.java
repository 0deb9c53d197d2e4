/*
 * Loads two independent pieces of data for one screen with a single presenter call: a matter
 * summary and a paged event list. Each is delivered to its own view callback. Neither request
 * waits on the other, so the view must not assume getWallPaper arrives before getEventList.
 * Failures of both requests go to the same getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;

public class VoluntaryRecruitmentContract {

    public interface IVoluntaryRecruitmentView extends BaseView {
        void getWallPaper(GridEventBean data);

        void getEventList(MyToDOBean bean);

        void getEventNum(GridEventBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class VoluntaryRecruitmentPresenter extends BasePresenter<IVoluntaryRecruitmentView> {
        /**
         * pageNumber, pageSize and status feed only the second request. getMatter takes no
         * arguments, so it is asked for the same summary whatever page is being loaded.
         */
        public void getWallPaper(int pageNumber, int pageSize, int status) {
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getMatter()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                        @Override
                        public void onSuccess(GridEventBean data) {
                            if (getView() != null) {
                                getView().getWallPaper(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }

                        }
                    }));

            // This request is built without reference to the first one's result, so each callback
            // fires on its own outcome whichever request finishes first.
            service.getEventList(pageNumber, pageSize, status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MyToDOBean>() {
                        @Override
                        public void onSuccess(MyToDOBean bean) {
                            if (getView() != null) {
                                getView().getEventList(bean);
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
