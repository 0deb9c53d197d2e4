/*
 * Contract for loading a conversation list. The presenter passes an integer mode straight to
 * ResApiService.getConversationList. It hands the decoded ConversationListBean to the view's
 * getData, or the error to getDataFailed, and skips either callback when no view is attached.
 */
package com.mf.yunniu.grid.contract.chat;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.chat.ConversationListBean;

public class MessageListContract {

    public interface IMessageListView extends BaseView {
        void getData(ConversationListBean conversationListBeans);


        void getDataFailed(Throwable t);
    }

    public static class MessageListPresenter extends BasePresenter<IMessageListView> {
        /**
         * mode is forwarded unchanged, with no range check, so any int value is sent. The whole
         * reply is delivered to getData in a single callback.
         */
        public void getDatas(int mode) {


            NetworkApi.createService(ResApiService.class).getConversationList(mode)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConversationListBean>() {
                        @Override
                        public void onSuccess(ConversationListBean conversationListBeans) {
                            if (getView() != null) {
                                getView().getData(conversationListBeans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getDataFailed(e);
                            }
                        }
                    }));
        }
    }
}
