/*
 * Requests a page of feedback entries filtered by status and hands the FeedbackListBean to the
 * view, or the error to getWallPaperFailed. The presenter stores no paging state, so the caller
 * must build the query map for each request.
 */
package com.mf.yunniu.resident.contract.service.feedback;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackListBean;

import java.util.Map;

public class FeedBackListContract {
    public interface IFeedBackListView extends BaseView {
        void getFeedbackList(FeedbackListBean body);

        void getWallPaperFailed(Throwable t);
    }

    public static class FeedBackListPresenter extends BasePresenter<IFeedBackListView> {

        /**
         * status and the caller's map are passed to getFeedbackList as they are; this method
         * neither reads nor adds map keys, so paging values such as the page number are the
         * caller's to set.
         */
        public void getFeedbackList(int status, Map<String,String> pageIndex) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getFeedbackList(status,pageIndex)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<FeedbackListBean>() {
                        @Override
                        public void onSuccess(FeedbackListBean body) {
                            if (getView() != null) {
                                getView().getFeedbackList(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }
    }
}
