/*
 * Feeds a feedback home screen with the user's feedback counts, the matter list of a department
 * and the important_level type list. Each request reports to its own view callback, and all
 * failures share getWallPaperFailed, with nothing delivered while getView() returns null.
 * getMatter duplicates the two-request logic of the feedback submit presenter, so the view
 * implements both getMatter and getImportantType.
 */
package com.mf.yunniu.resident.contract.service.feedback;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackCountBean;

public class FeedbackMainContract {
    public interface IFeedbackMainView extends BaseView {
        void getMatter(GridEventBean body);

        void getImportantType(TypeBean body);

        void getWallPaperFailed(Throwable t);

        void getMyFeedback(FeedbackCountBean body);
    }

    public static class FeedbackMainPresenter extends BasePresenter<IFeedbackMainView> {

        /**
         * Requests the count summary for the given id through ResApiService and passes the
         * FeedbackCountBean to getMyFeedback without changing it.
         */
        public void getMyFeedback(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getMyFeedback(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<FeedbackCountBean>() {
                        @Override
                        public void onSuccess(FeedbackCountBean body) {
                            if (getView() != null) {
                                getView().getMyFeedback(body);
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

        /**
         * Starts two separate requests on one ApiService instance; their callbacks are
         * independent, so one may succeed while the other fails, and the view may receive either
         * result first.
         */
        public void getMatter(int dep) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getMatterByDeptId(dep)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {

                        @Override
                        public void onSuccess(GridEventBean body) {
                            if (getView() != null) {
                                getView().getMatter(body);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
            // The type code is fixed, so this fetch ignores dep and returns the same importance
            // levels for every department.
            apiService.getType("important_level")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {

                        @Override
                        public void onSuccess(TypeBean body) {
                            if (getView() != null) {
                                getView().getImportantType(body);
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
