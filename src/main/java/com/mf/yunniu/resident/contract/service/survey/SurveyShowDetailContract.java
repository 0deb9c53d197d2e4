/*
 * Loads two things for a survey through ResApiService, each by id: the survey itself via getsurvey
 * and its results via getSurveyResult. The two presenter methods are independent and can be called
 * in either order. Each sends its bean to its own view callback. Both report errors to the shared
 * getWallPaperFailed(), which receives only the Throwable, so that callback alone cannot show
 * which request failed.
 */
package com.mf.yunniu.resident.contract.service.survey;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.survey.SurveyDetailBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyResultBean;

public class SurveyShowDetailContract {

    public interface ISurveyShowDetailView extends BaseView {

        void getWallPaperFailed(Throwable e);

        void getSurveyResult(SurveyResultBean surveyResultBean);

        void getsurvey(SurveyDetailBean surveyDetailBean);
    }


    public static class SurveyShowDetailPresenter extends BasePresenter<ISurveyShowDetailView> {
        /**
         * Uses the same request and routing as SurveyDetailPresenter.getNeedDealt: the
         * SurveyDetailBean for id goes to getsurvey() on the view.
         */
        public void getNeedDealt(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getsurvey(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SurveyDetailBean>() {
                        @Override
                        public void onSuccess(SurveyDetailBean data) {
                            if (getView() != null) {
                                getView().getsurvey(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

        public void getSurveyResult(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getSurveyResult(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SurveyResultBean>() {
                        @Override
                        public void onSuccess(SurveyResultBean data) {
                            // Skipped when getView() returns null at response time, so a late
                            // result reaches no view.
                            if (getView() != null) {
                                getView().getSurveyResult(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
