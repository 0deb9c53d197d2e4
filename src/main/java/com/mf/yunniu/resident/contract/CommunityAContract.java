/*
 * A presenter for a view that shows a matter overview and a paged event list. One call to
 * getWallPaper starts two separate requests on the same ApiService: getMatter, whose GridEventBean
 * goes to the view's getWallPaper, and getEventList, whose MyToDOBean goes to getEventList.
 * Nothing chains the two, so the code fixes no order between their results.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;

public class CommunityAContract {
    public interface ICommunityAView extends BaseView{
        void getWallPaperFailed(Throwable e);

        void getWallPaper(GridEventBean result);
        void getEventList(MyToDOBean result);
        void getEventNum(GridEventBean result);
    }
    public static class CommunityAPresenter extends BasePresenter<ICommunityAView>{
        /**
         * pageNum, pageSize and residentId are used only by the event list request; getMatter
         * takes no arguments.
         */
        public void getWallPaper(int pageNum,int pageSize,int residentId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getMatter().compose(NetworkApi.applySchedulers(new BaseObserver<GridEventBean>() {
                @Override
                public void onSuccess(GridEventBean result) {
                    if (getView() != null) {
                        getView().getWallPaper(result);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        // Both requests report failures through getWallPaperFailed, so one can
                        // fail while the other still delivers its result.
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

            apiService.getEventList(pageNum, pageSize, residentId).compose(NetworkApi.applySchedulers(new BaseObserver<MyToDOBean>() {
                @Override
                public void onSuccess(MyToDOBean result) {
                    if (getView() != null) {
                        getView().getEventList(result);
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
