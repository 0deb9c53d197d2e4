/*
 * Pairs a view callback interface with a presenter that fetches one page of incident records: the
 * presenter takes paging, matter and date filters from a CollectionRecordBean, sends them to
 * getIncidentRecord, and hands the parsed list or the error back to the view.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CollectionRecordBean;
import com.mf.yunniu.grid.bean.event.AllectionRecordListBean;

public class AllRecordContract {
    public interface IAllRecordView extends BaseView {
        void getData(AllectionRecordListBean data);
        void getWallPaperFailed(Throwable e);
    }

    public static class AllRecordPresenter extends BasePresenter<IAllRecordView> {
        /**
         * The request is asynchronous; getView() is checked in each callback because it may return
         * null when the reply arrives, and in that case the result or error is dropped without
         * notice.
         */
        public void getAllectionRecord(CollectionRecordBean collectionRecordBean) {
            NetworkApi.createService(ApiService.class)
                    .getIncidentRecord(collectionRecordBean.getPageNum(), collectionRecordBean.getPageSize(), collectionRecordBean.getMatterId(),
                            collectionRecordBean.getQueryBeginDate(), collectionRecordBean.getQueryEndDate())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AllectionRecordListBean>() {
                        @Override
                        public void onSuccess(AllectionRecordListBean collectionRecordBean) {
                            if (getView() != null)
                                getView().getData(collectionRecordBean);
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
