/*
 * Loads two things for one screen with one call: the matter data from getMatter and a page of
 * event list items filtered by status from getEventList, each delivered to its own view method,
 * with either failure going to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;

public class FindContract {
    public interface IFindView extends BaseView {
        void getWallPaper(GridEventBean data);

        void getWallPaperFailed(Throwable e);
        void getEventList(MyToDOBean data);
        void getEventNum(GridEventBean data);

    }

    public static class FindPresenter extends BasePresenter<IFindView> {
        /**
         * Only getEventList uses pageNum, pageSize and status; getMatter ignores them, so paging
         * through the list also refetches the same matter data each time.
         */
        public void getWallPaper(int pageNum, int pageSize, int status) {
            // Both requests start together and are independent, so the view's getWallPaper and
            // getEventList may be called in either order, and one failing does not stop the other.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService
                    .getMatter()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                        @Override
                        public void onSuccess(GridEventBean data) {
                            if (getView() != null)
                                getView().getWallPaper(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);

                        }
                    }));
            apiService
                    .getEventList(pageNum, pageSize, status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MyToDOBean>() {
                        @Override
                        public void onSuccess(MyToDOBean data) {
                            if (getView() != null)
                                getView().getEventList(data);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }
}
