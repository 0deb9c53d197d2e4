/*
 * Loads one page of a social list: reads page number, page size, resident id and department id
 * from a PageBean, calls ApiService.getSocialList, and passes the SocialListBean or the error to
 * the view.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;

public class CommunityContract {
    public interface ICommunityView extends BaseView{
        void getWallPaperFailed(Throwable e);

        void getWallPaper(SocialListBean result);
    }
    public static class CommunityPresenter extends BasePresenter<ICommunityView>{
        /**
         * pageBean must not be null, because its getters are called while the request is being
         * built, before anything is sent.
         */
        public void getWallPaper(PageBean pageBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
                apiService.getSocialList(pageBean.getPageNum(),pageBean.getPageSize(),pageBean.getResidentId(),pageBean.getDeptId()).compose(NetworkApi.applySchedulers(new BaseObserver<SocialListBean>() {
                    @Override
                    public void onSuccess(SocialListBean result) {
                        // Results are dropped if no view is attached when they arrive.
                        if (getView() != null) {
                            getView().getWallPaper(result);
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
