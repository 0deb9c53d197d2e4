/*
 * Queries the vanguard party member list: the presenter passes the caller's map to
 * getVanguardPartyList and returns the VanguardPartyListBean or the error to
 * IVanguardPartyListView.
 */
package com.mf.yunniu.resident.contract.party;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.VanguardPartyListBean;

import java.util.Map;

/**
 * 先锋党员查询
 */

public class VanguardPartyListContract {

    public interface IVanguardPartyListView extends BaseView {
        /**
         * Called once per successful getWallPaper request, with that request's bean.
         */
        void getVanguardPartyList(VanguardPartyListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class VanguardPartyListPresenter extends BasePresenter<IVanguardPartyListView> {
        /**
         * Issues one request per call with params as given; repeated calls, such as for paging,
         * each produce their own callback.
         */
        public void getWallPaper(Map<String, String> params) {
            NetworkApi.createService(ApiService.class)
                    .getVanguardPartyList(params)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VanguardPartyListBean>() {
                        @Override
                        public void onSuccess(VanguardPartyListBean vanguardPartyListBean) {
                            // If getView() returns null, the bean is dropped rather than
                            // delivered.
                            if (getView() != null) {
                                getView().getVanguardPartyList(vanguardPartyListBean);
                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Skips the callback when getView() returns null, avoiding a
                            // NullPointerException.
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
