/*
 * Loads one page of the visitor list and hands either the parsed VisitorListBean or the error to a
 * view.
 */
package com.mf.yunniu.resident.contract.service.visitor;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.visitor.VisitorListBean;

public class VisitorListContract {

    public interface IVisitorListView extends BaseView {
        void getWallPaper(VisitorListBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class VisitorListPresenter extends BasePresenter<IVisitorListView> {
        /**
         * All four arguments go unchanged to getPropertyGuestList, with no defaults or range
         * checks here, so paging values such as page and limit are the caller's to choose. Each
         * call is a separate request and the presenter stores nothing, so the view must merge
         * pages itself if it shows more than one.
         */
        public void getData(int page, int limit, int type, int reviewSatus) {
            NetworkApi.createService(ApiService.class)
                    .getPropertyGuestList(page, limit, type, reviewSatus)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitorListBean>() {
                        @Override
                        public void onSuccess(VisitorListBean bean) {
                            // A null getView() means no view is attached, so the page is dropped.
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
