/*
 * Gives a vote detail screen its view callbacks and a presenter that keeps no state. The presenter
 * makes four unrelated requests: one vote's detail by id, sorted vote items from a query map,
 * casting a vote by id, and the options stored under the type key "vote_limit". Each call creates
 * its service, composes it with NetworkApi.applySchedulers and a BaseObserver, and routes success
 * to a dedicated callback. Any failure goes to the shared getWallPaperFailed. Because no state is
 * shared, the calls may run in any order or at the same time.
 */
package com.mf.yunniu.resident.contract.service.vote;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.vote.VoteDetailBean;
import com.mf.yunniu.resident.bean.service.vote.VoteSortBean;

import java.util.Map;

public class VoteDetailContract {
    /**
     * Each success callback matches one presenter method; getWallPaperFailed receives every error
     * from all of them.
     */
    public interface IVoteDetailView extends BaseView {
        void getVoteDetail(VoteDetailBean result);
        void getvoteItemSort(VoteSortBean result);
        void getWallPaperFailed(Throwable t);
        void resultVote(BaseResponse responseBody);
        void getType(TypeBean typeBean);
    }

    public static class VoteDetailPresenter extends BasePresenter<IVoteDetailView> {
        /**
         * Sends the id as is; the VoteDetailBean reaches getVoteDetail only while a view is
         * attached.
         */
        public void getData(int id) {

            NetworkApi.createService(ResApiService.class).getVoteDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VoteDetailBean>() {
                        @Override
                        public void onSuccess(VoteDetailBean result) {
                            // Guards against the view having detached while the request was in
                            // flight; in that case the response is silently dropped.
                            if (getView() != null) {
                                getView().getVoteDetail(result);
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

        /**
         * Forwards the query values unchanged to ResApiService.getvoteItemSort and passes the
         * VoteSortBean to the view method of the same name.
         */
        public void getDataSort(Map<String, String> maps) {
            NetworkApi.createService(ResApiService.class).getvoteItemSort(maps)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VoteSortBean>() {
                        @Override
                        public void onSuccess(VoteSortBean result) {
                            if (getView() != null) {
                                getView().getvoteItemSort(result);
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

        /**
         * Casting a vote returns only a BaseResponse, which resultVote receives whole; this code
         * does not check its status.
         */
        public void goVote(int id) {
            NetworkApi.createService(ResApiService.class).goVote(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse vote) {
                            if (getView() != null) {
                                getView().resultVote(vote);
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

        /**
         * Uses ApiService rather than ResApiService, and the type key is always "vote_limit".
         */
        public void getType() {
            NetworkApi.createService(ApiService.class).getType("vote_limit")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean result) {
                            if (getView() != null) {
                                getView().getType(result);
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
