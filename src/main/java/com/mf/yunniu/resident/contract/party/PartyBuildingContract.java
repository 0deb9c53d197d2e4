/*
 * Loads two lists for one screen from a single parameter map. The presenter creates one ApiService
 * and issues getPartyActivityNoticeList and getNoticeList with the same map. Each response goes to
 * its own view method, while both requests report errors through the one getWallPaperFailed. The
 * requests are not chained, so neither waits for the other, and one can succeed while the other
 * fails.
 */
package com.mf.yunniu.resident.contract.party;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.PartNoticeListBean;
import com.mf.yunniu.resident.bean.party.NoticeListBean;

import java.util.Map;

/**
 * 党建服务
 */

public class PartyBuildingContract {
    public interface IPartyBuildingView extends BaseView {
        void getPartyActivityNoticeList(PartNoticeListBean bean);

        void getNoticeList(NoticeListBean bean);

        /**
         * Shared by both requests, so a single getWallPaper call can invoke it twice if both fail.
         */
        void getWallPaperFailed(Throwable throwable);
    }

    public static class PartyBuildingPresenter extends BasePresenter<IPartyBuildingView> {
        public void getWallPaper(Map<String,String> pager) {
            // One service instance serves both requests below.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getPartyActivityNoticeList(pager)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PartNoticeListBean>() {
                        @Override
                        public void onSuccess(PartNoticeListBean partyActivityNoticeListBean) {
                            if (getView() != null) {
                                getView().getPartyActivityNoticeList(partyActivityNoticeListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));

            // Sends the same pager map as the activity request, so both lists get identical paging
            // and filter values.
            apiService.getNoticeList(pager)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<NoticeListBean>() {
                        @Override
                        public void onSuccess(NoticeListBean noticeListBean) {
                            if (getView() != null) {
                                // Delivered independently of the activity list result.
                                getView().getNoticeList(noticeListBean);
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
