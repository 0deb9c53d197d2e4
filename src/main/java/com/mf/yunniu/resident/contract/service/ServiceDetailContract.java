/*
 * Fetches one page of guideline entries for a guideline type, optionally narrowed by title, and
 * passes the result or the error to the attached view through the IServiceDetailView callbacks.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.GuidelineBean;

public class ServiceDetailContract {

    public interface IServiceDetailView extends BaseView {
        void getWallPaper(GuidelineBean data);

        void getWallPaperFailed(Throwable e);
    }

    public static class ServiceDetailPresenter extends BasePresenter<IServiceDetailView> {
        public void getWallPaper(int pageNum, int pageSize, int guidelineTypeId,String titleName) {
            ApiService service = NetworkApi.createService(ApiService.class);
            // The type id is sent as a string while the page arguments stay ints. titleName is
            // passed through as given, so the caller alone decides the search filter and the
            // paging.
            service.getGuideline(String.valueOf(guidelineTypeId), pageNum, pageSize, titleName)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GuidelineBean>() {
                        @Override
                        public void onSuccess(GuidelineBean data) {
                            // This is skipped when no view is attached, so a response that arrives
                            // after the screen has closed is discarded.
                            if (getView() != null) {
                                getView().getWallPaper(data);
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
}
