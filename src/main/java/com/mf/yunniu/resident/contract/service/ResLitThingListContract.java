/*
 * Loads two lists from the resident API service that share one result type. getProList calls
 * littleThingProList, and getResultList calls littleThingResultList, both with the same page,
 * size, status and title parameters. Their results go to separate view callbacks,
 * littleThingProList and littleThingResultList, so the view can tell which list arrived. Failures
 * from either go to the same getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.LittleThingResultListBean;

public class ResLitThingListContract {

    public static class ResLitThingListPresenter extends BasePresenter<IResLitThingListView> {

        /**
         * The title is passed to the request as given, with no trimming or null check here.
         */
        public void getProList(int pageNum,int pageSize,int status,String title) {
            NetworkApi.createService(ResApiService.class).
                    littleThingProList(pageNum,pageSize,status,title).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingResultListBean>(){
                        @Override
                        public void onSuccess(LittleThingResultListBean moduleBeans) {
                            if (getView() != null)
                                getView().littleThingProList(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Mirrors getProList except for the endpoint and the view callback. Keep the two in step
         * if the parameters change, since both responses are parsed into
         * LittleThingResultListBean.
         */
        public void getResultList(int pageNum,int pageSize,int status,String title) {
            NetworkApi.createService(ResApiService.class).
                    littleThingResultList(pageNum,pageSize,status,title).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingResultListBean>(){
                        @Override
                        public void onSuccess(LittleThingResultListBean moduleBeans) {
                            if (getView() != null)
                                getView().littleThingResultList(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }

    public interface IResLitThingListView extends BaseView {
        void littleThingProList(LittleThingResultListBean bean);

        void littleThingResultList(LittleThingResultListBean bean);

        void getWallPaperFailed(Throwable e);
    }
}
