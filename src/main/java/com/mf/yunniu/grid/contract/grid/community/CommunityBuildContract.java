/*
 * Defines the callbacks and the presenter for a paged construction list. The presenter forwards
 * paging, status and search arguments to the service, then passes the ConstructionListBean to
 * getData or the error to getWallPaperFailed, and only does so while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;

public class CommunityBuildContract {

    public interface ICommunityBuildView extends BaseView {
        void getData(ConstructionListBean bean);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class CommunityBuildPresenter extends BasePresenter<ICommunityBuildView> {


        /**
         * All four arguments go to getConstructionList unchanged. Page numbering, page size limits
         * and the meaning of constructionStatus values are decided by the service, not checked
         * here.
         */
        public void getConstructionList(int pageNum, int pageSize, int constructionStatus, String searchValue) {
            NetworkApi.createService(ApiService.class)
                    .getConstructionList(pageNum,pageSize,constructionStatus,searchValue)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionListBean>() {
                        @Override
                        public void onSuccess(ConstructionListBean bean) {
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
