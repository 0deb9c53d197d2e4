/*
 * Fetches the party activity list: the presenter forwards the caller's map to
 * getPartyActivityNoticeList and sends the PartNoticeListBean or the error back to
 * IPartyActivityNoticeListView.
 */
package com.mf.yunniu.resident.contract.party;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.PartNoticeListBean;

import java.util.Map;

/**
 * 党建活动
 */

public class PartyActivityNoticeListContract {
    public interface IPartyActivityNoticeListView extends BaseView {
        /**
         * Takes the same PartNoticeListBean type that PartyBuildingContract uses for its activity
         * list.
         */
        void getPartyActivityNoticeList(PartNoticeListBean bean);

        void getWallPaperFailed(Throwable throwable);
    }

    public static class PartyActivityNoticeListPresenter extends BasePresenter<IPartyActivityNoticeListView> {
        /**
         * The map goes to the service untouched, so any paging or filter keys it holds are decided
         * by the caller.
         */
        public void getWallPaper(Map<String,String> pager) {
            NetworkApi.createService(ApiService.class)
                    .getPartyActivityNoticeList(pager)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PartNoticeListBean>() {
                        @Override
                        public void onSuccess(PartNoticeListBean partyActivityNoticeListBean) {
                            if (getView() != null) {
                                getView().getPartyActivityNoticeList(partyActivityNoticeListBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Without this null check, a failure arriving when getView() returns
                            // null would throw NullPointerException.
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
