/*
 * Fetches the user's own surveys. getNeedDealt sends a string map of query parameters to
 * getMySurveyList. The observer passes the SurveyMyListBean to the view's getMySurveyList, or any
 * error to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.question.SurveyMyListBean;

import java.util.Map;

public class ResMyquestionnaireContract {

    public static class ResMyquestionnairePresenter extends BasePresenter<IResMyquestionnaireView> {

        /**
         * pageBean here is a Map<String,String>, not a PageBean. The presenter adds no keys of its
         * own, so the caller must put every paging or filter entry the request needs into the map.
         */
        public void getNeedDealt(Map<String,String> pageBean) {
            NetworkApi.createService(ApiService.class).
                    getMySurveyList(pageBean)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SurveyMyListBean>() {
                        @Override
                        public void onSuccess(SurveyMyListBean listBean) {
                            if (getView() != null) {
                                getView().getMySurveyList(listBean);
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

    public interface IResMyquestionnaireView extends BaseView {
        void getMySurveyList(SurveyMyListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
