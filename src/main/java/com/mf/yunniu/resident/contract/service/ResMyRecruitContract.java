/*
 * Loads one page of the user's recruitment entries. getNeedDealt takes paging from a PageBean plus
 * a type and calls getRecruitmentMyList. It hands the MyRecruitListBean to the view's
 * getRecruitmentMyList, or any error to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.bean.recruit.MyRecruitListBean;

public class ResMyRecruitContract {

    public static class ResMyRecruitPresenter extends BasePresenter<IResMyRecruitView> {

        /**
         * The page values are read from pageBean when the call is made, so later changes to the
         * bean affect only later requests. A null pageBean throws before anything is sent.
         */
        public void getNeedDealt(PageBean pageBean,int type) {
            NetworkApi.createService(ApiService.class).
                    getRecruitmentMyList(pageBean.getPageNum(),pageBean.getPageSize(),type)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MyRecruitListBean>() {
                        @Override
                        public void onSuccess(MyRecruitListBean listBean) {
                            if (getView() != null) {
                                getView().getRecruitmentMyList(listBean);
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

    public interface IResMyRecruitView extends BaseView {
        void getRecruitmentMyList(MyRecruitListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
