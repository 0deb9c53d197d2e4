/*
 * Drives a survey list screen through two services. getNeedDealt loads surveys from the main API
 * with a query map and hands the SurveyListBean to getSurveyList. getsurveyCheck sends a survey id
 * and remarks to the resident API and reports the BaseResponse to the view together with that id.
 * Failures from both calls go to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.SurveyListBean;

import java.util.Map;

public class ResQuestionnaireListContract {

    public static class ResQuestionnaireListPresenter extends BasePresenter<IResQuestionnaireListView> {

        /**
         * The map is the whole query, and the presenter adds no paging or filter keys itself.
         */
        public void getNeedDealt(Map<String,String> pageBean) {
            NetworkApi.createService(ApiService.class).
                    getSurveyList(pageBean)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SurveyListBean>() {
                        @Override
                        public void onSuccess(SurveyListBean listBean) {
                            if (getView() != null) {
                                getView().getSurveyList(listBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * The anonymous observer captures id and passes it back with the response. The view can
         * then match a reply to its survey even when several checks are in flight. The failure
         * path does not carry the id.
         */
        public void getsurveyCheck(int id,String remarks) {
            NetworkApi.createService(ResApiService.class).
                    getsurveyCheck(id,remarks)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse listBean) {
                            if (getView() != null) {
                                getView().getsurveyCheck(listBean,id);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }
    }

    public interface IResQuestionnaireListView extends BaseView {
        void getSurveyList(SurveyListBean listBean);

        void getsurveyCheck(BaseResponse listBean,int id);

        void getWallPaperFailed(Throwable e);
    }
}
