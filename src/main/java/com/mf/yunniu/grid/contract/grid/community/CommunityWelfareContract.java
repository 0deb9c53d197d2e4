/*
 * Defines the callbacks and the presenter for a paged welfare list. The presenter forwards page,
 * size, audit status and search text to getWelfareList, and the WelfareGridBean or the error goes
 * to getData or getWallPaperFailed while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;

public class CommunityWelfareContract {

    public interface ICommunityWelfareView extends BaseView {
        void getData(WelfareGridBean bean);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class CommunityWelfarePresenter extends BasePresenter<ICommunityWelfareView> {


        /**
         * The arguments reach the service in the same order as the parameters: page number, page
         * size, marsAuditStatus, searchValue. Their ranges and meaning are not checked here.
         */
        public void getWelfareList(int pageNum, int pageSize,int marsAuditStatus ,String searchValue) {
            NetworkApi.createService(ApiService.class)
                    .getWelfareList(pageNum,pageSize,marsAuditStatus,searchValue)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<WelfareGridBean>() {
                        @Override
                        public void onSuccess(WelfareGridBean bean) {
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
