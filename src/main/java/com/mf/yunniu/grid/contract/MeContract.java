/*
 * Loads summary statistics for a view. MePresenter calls getIndexStat and passes the IndexStatBean
 * reply to the view's getIndexStat, or passes the error to getFailed. Unlike most of the other
 * views here, this view's failure callback is named getFailed. Each callback is skipped when
 * getView() returns null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.IndexStatBean;

public class MeContract {

    public interface IMeView extends BaseView {
        void getFailed(Throwable throwable);

        void getIndexStat(IndexStatBean indexStatBean);
    }

    public static class MePresenter extends BasePresenter<IMeView> {

        /**
         * Takes no arguments, so repeated calls send identical requests, and each reply is
         * delivered separately.
         */
        public void getIndexStat() {
            NetworkApi.createService(ApiService.class)
                    .getIndexStat()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IndexStatBean>() {
                        @Override
                        public void onSuccess(IndexStatBean indexStatBean) {
                            if (getView()!=null){
                                getView().getIndexStat(indexStatBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView()!=null){
                                getView().getFailed(e);
                            }
                        }
                    }));
        }
    }

}
