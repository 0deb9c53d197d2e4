/*
 * Loads two independent pieces of data in one call. getWallPaper starts a getMatter request, whose
 * GridEventBean goes to the view's getWallPaper, and a paged getEventList request, whose
 * MyToDOBean goes to getEventList. Both requests start back to back from one service instance, and
 * neither waits for the other, so the view must accept the two results in any order. A failure in
 * either is reported through getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;

public class QuestionnaireInquiryContract {

    public static class QuestionnaireInquiryPresenter extends BasePresenter<IQuestionnaireInquiryView> {

        /**
         * pageNum, pageSize and status feed only the getEventList request, because getMatter takes
         * no arguments.
         */
        public void getWallPaper(int pageNum,int pageSize,int status) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getMatter().compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                    @Override
                    public void onSuccess(GridEventBean eventBean) {
                        if (getView() != null) {
                            getView().getWallPaper(eventBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (getView() != null) {
                            getView().getWallPaperFailed(e);
                        }
                    }
                }));
            // Either request can fail on its own, so getWallPaperFailed may be called once or
            // twice per getWallPaper call. One result can still arrive after the other has failed.
            apiService.getEventList(pageNum,pageSize,status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MyToDOBean>() {
                        @Override
                        public void onSuccess(MyToDOBean toDOBean) {
                            if (getView() != null)
                                getView().getEventList(toDOBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IQuestionnaireInquiryView extends BaseView {
        void getEventList(MyToDOBean listBean);

        void getEventNum(GridEventBean bean);

        void getWallPaper(GridEventBean bean);

        void getWallPaperFailed(Throwable e);
    }
}
