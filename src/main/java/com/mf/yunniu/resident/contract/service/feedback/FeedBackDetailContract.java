/*
 * Loads a single feedback entry by id for a detail screen and passes the result to the attached
 * view. Success goes to getFeedbackDetailById and failure goes to getWallPaperFailed. Nothing is
 * delivered when getView() returns null.
 */
package com.mf.yunniu.resident.contract.service.feedback;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackDetailBean;

public class FeedBackDetailContract {
    public interface IFeedBackDetailView extends BaseView {
        void getFeedbackDetailById(FeedbackDetailBean body);

        void getWallPaperFailed(Throwable t);
    }

    public static class FeedBackDetailPresenter extends BasePresenter<IFeedBackDetailView> {

        /**
         * Creates a new ResApiService on each call, so repeated calls send independent requests,
         * and their responses can reach the view in any order.
         */
        public void getFeedbackDetail(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);

            apiService.getFeedbackDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<FeedbackDetailBean>() {
                        @Override
                        public void onSuccess(FeedbackDetailBean body) {
                            if (getView() != null) {
                                getView().getFeedbackDetailById(body);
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
