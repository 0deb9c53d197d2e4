/*
 * Loads the notice list: the presenter hands the caller's map to getNoticeList and delivers the
 * NoticeListBean or the error to IPartNoticeListView.
 */
package com.mf.yunniu.resident.contract.party;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.party.NoticeListBean;

import java.util.Map;

/**
 * 三会一课通知列表
 */

public class PartNoticeListContract {
    public interface IPartNoticeListView extends BaseView {
        void getNoticeList(NoticeListBean bean);

        /**
         * Called for any failure of the list request, with the throwable handed to the observer.
         */
        void getWallPaperFailed(Throwable throwable);
    }

    public static class PartNoticeListPresenter extends BasePresenter<IPartNoticeListView> {
        /**
         * Each call issues one new request; calling again, for example for the next page, does not
         * cancel an earlier request in this code.
         */
        public void getWallPaper(Map<String, String> pager) {
            NetworkApi.createService(ApiService.class)
                    .getNoticeList(pager)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<NoticeListBean>() {
                        @Override
                        public void onSuccess(NoticeListBean noticeListBean) {
                            // Guards against a null view, which would otherwise throw
                            // NullPointerException when the response arrives.
                            if (getView() != null) {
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
