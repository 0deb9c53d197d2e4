/*
 * Works like the incident-record contract but for collection records: the presenter reads page
 * number, page size, matter id and a begin and end date from a CollectionRecordBean, calls
 * getCollectionRecord and passes the resulting CollectionRecordListBean or the error to the view.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CollectionRecordBean;
import com.mf.yunniu.grid.bean.CollectionRecordListBean;

public class CollRecordContract {
    public interface ICollRecordView extends BaseView {
        void getData(CollectionRecordListBean data);
        void getWallPaperFailed(Throwable e);
    }

    public static class CollRecordPresenter extends BasePresenter<ICollRecordView> {
        /**
         * The five getters are read once, when the request is built, so changing the
         * CollectionRecordBean afterwards does not alter a request already sent; failures go to
         * getWallPaperFailed, and both callbacks are skipped when getView() is null.
         */
        public void getCollectionRecord(CollectionRecordBean collectionRecordBean) {
            NetworkApi.createService(ApiService.class)
                    .getCollectionRecord(collectionRecordBean.getPageNum(), collectionRecordBean.getPageSize(), collectionRecordBean.getMatterId(),
                            collectionRecordBean.getQueryBeginDate(), collectionRecordBean.getQueryEndDate())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CollectionRecordListBean>() {
                        @Override
                        public void onSuccess(CollectionRecordListBean collectionRecordBean) {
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
