/*
 * Fetches one visitor record by id through getGuestById and passes either the parsed
 * VisitorDetailBean or the Throwable from a failure to the view.
 */
package com.mf.yunniu.resident.contract.service.visitor;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.visitor.VisitorDetailBean;

public class VisitorDetailContract {

    public interface IVisitorDetailView extends BaseView {
        void getWallPaper(VisitorDetailBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class VisitorDetailPresenter extends BasePresenter<IVisitorDetailView> {
        /**
         * Despite its name, this loads visitor details: the id goes unchanged to getGuestById, the
         * same request that VisitorCodeContract issues.
         */
        public void getWallPaper(int id) {
            NetworkApi.createService(ApiService.class)
                    .getGuestById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitorDetailBean>() {
                        @Override
                        public void onSuccess(VisitorDetailBean bean) {
                            // Replies that land while getView() is null are dropped rather than
                            // delivered.
                            if (getView() != null) {
                                getView().getWallPaper(bean);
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
