/*
 * Loads a vote list: the presenter sends the caller's query map to ResApiService.getVoteList and
 * passes the resulting VoteListBean to getVoteList, or the error to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service.vote;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.vote.VoteListBean;

import java.util.Map;

public class VoteContract {
    /**
     * Two callbacks: one for a loaded list and one for any failure.
     */
    public interface IVoteView extends BaseView {
        void getVoteList(VoteListBean result);

        void getWallPaperFailed(Throwable t);
    }

    public static class VotePresenter extends BasePresenter<VoteContract.IVoteView> {
        /**
         * The map is forwarded as is, so any paging or filter keys are the caller's job; when
         * getView() returns null, the reply is discarded whether it is a success or a failure.
         */
        public void getData(Map<String, String> maps) {
            NetworkApi.createService(ResApiService.class).getVoteList(maps)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VoteListBean>() {
                        @Override
                        public void onSuccess(VoteListBean result) {
                            if (getView() != null) {
                                getView().getVoteList(result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(t);
                            }
                        }
                    }));
        }
    }
}
