/*
 * Fetches the party news and notice list for a view. The presenter sends the caller's parameter
 * map to the getPartyNewsNoticeList service call and routes the resulting bean or error back to
 * the attached INewsInfoView.
 */
package com.mf.yunniu.resident.contract.party;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.PartyNewsNoticeListBean;

import java.util.Map;

/**
 * 新闻动态
 */

public class NewsInfoContract {
    public interface INewsInfoView extends BaseView {
        /**
         * Receives the bean from a successful request; the presenter calls it only while getView()
         * returns a view.
         */
        void getPartyNewsNoticeList(PartyNewsNoticeListBean bean);
        void getWallPaperFailed(Throwable throwable);
    }

    public static class NewsInfoPresenter extends BasePresenter<INewsInfoView> {
        /**
         * Passes params through unchanged, so the service call sees exactly the keys and values
         * the caller put in the map.
         */
        public void getWallPaper(Map<String, String> params) {
            NetworkApi.createService(ApiService.class)
                    .getPartyNewsNoticeList(params)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PartyNewsNoticeListBean>() {
                        @Override
                        public void onSuccess(PartyNewsNoticeListBean partyNewsNoticeListBean) {
                            if (getView() != null) {
                                getView().getPartyNewsNoticeList(partyNewsNoticeListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
