/*
 * Loads one page of messages for a view. MessageListPresenter forwards the page number and page
 * size to getMessageList, then passes the MessageListBean reply to getWallPaper or the error to
 * getWallPaperFailed. Each callback checks getView() first and drops the result when it is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.MessageListBean;

public class MessageListContract {

    public interface IMessageListView extends BaseView {
        void getWallPaper(MessageListBean messageListBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class MessageListPresenter extends BasePresenter<IMessageListView> {

        /**
         * pageNum and pageSize are forwarded unchanged and without range checks. For example, a
         * call with (2, 10) sends 2 and 10 in that order.
         */
        public void getMessageList(int pageNum, int pageSize) {
            NetworkApi.createService(ApiService.class)
                    .getMessageList(pageNum, pageSize)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MessageListBean>() {
                        @Override
                        public void onSuccess(MessageListBean baseBean) {
                            if (getView() != null) {
                                getView().getWallPaper(baseBean);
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
