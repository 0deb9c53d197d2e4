/*
 * Defines the callbacks and the presenter for the visit list screen. The caller builds the query
 * as a string map, the presenter sends it to getVisitList, and the VisitListBean or the error
 * reaches the view through getData or getWallPaperFailed while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.community.VisitListBean;

import java.util.Map;

public class CommunityVisitContract {

    public interface ICommunityVisitView extends BaseView {
        void getData(VisitListBean bean);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class CommunityVisitPresenter extends BasePresenter<ICommunityVisitView> {


        /**
         * The map is handed to getVisitList as given; the presenter adds, removes and validates no
         * keys, so the caller owns every filter and paging parameter.
         */
        public void getVisitList(Map<String,String> params) {
            NetworkApi.createService(ApiService.class)
                    .getVisitList(params)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitListBean>() {
                        @Override
                        public void onSuccess(VisitListBean bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
