/*
 * Fetches a page of the business guidance list: the presenter calls getGuideline and sends the
 * GuidelineBean or the error to IGuidanceView.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.GuidelineBean;

/**
 *业务指导-获取list
 */

public class GuidanceContract {
    public interface IGuidanceView extends BaseView {
        void getWallPaper(GuidelineBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class GuidancePresenter extends BasePresenter<IGuidanceView> {

        /**
         * Reorders and converts the arguments: categoryId is turned into a string and sent first,
         * then pageNo, pageSize and keyword. For example, getWallPaper(1, 10, 7, "a") calls
         * getGuideline("7", 1, 10, "a").
         */
        public void getWallPaper(int pageNo, int pageSize, int categoryId,String keyword) {
            NetworkApi.createService(ApiService.class)
                    .getGuideline(String.valueOf(categoryId),pageNo,pageSize,keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<GuidelineBean>() {
                        @Override
                        public void onSuccess(GuidelineBean afterServiceListBean) {
                            if (getView() != null) {
                                getView().getWallPaper(afterServiceListBean);
                            }
                        }
                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                // Reached for any failure of the guideline request.
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
