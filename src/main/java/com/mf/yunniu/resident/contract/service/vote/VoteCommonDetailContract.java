/*
 * Serves a vote detail screen. The presenter issues four independent requests and hands each
 * result to its own view callback: one vote's detail by id, the vote's items sorted by a query
 * map, casting a vote by id, and the entries for the fixed type key "vote_limit". Each request
 * builds a service with NetworkApi.createService and runs through NetworkApi.applySchedulers with
 * a BaseObserver. A failure from any of the four goes to the same getWallPaperFailed callback, so
 * that callback alone does not show which request failed. Nothing is stored between calls, so they
 * can be made in any order or overlap.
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

public class VoteCommonDetailContract {

    /**
     * Four success callbacks, one per presenter request, plus the one failure callback that all
     * requests share.
     */
    public interface IVoteCommonDetailView extends BaseView {
        void getVoteDetail(VoteDetailBean result);
        void getvoteItemSort(VoteSortBean result);
        void getWallPaperFailed(Throwable t);
        void resultVote(BaseResponse bean);
        void getType(TypeBean bean);
    }

    /**
     * Has no fields of its own; each method creates a fresh service proxy per call and reports
     * back only through getView().
     */
    public static class VoteCommonDetailPresenter extends BasePresenter<IVoteCommonDetailView> {
        /**
         * Sends the numeric id unchanged and delivers the decoded VoteDetailBean to getVoteDetail.
         */
        public void getData(int id) {

            NetworkApi.createService(ResApiService.class).getVoteDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VoteDetailBean>() {
                        @Override
                        public void onSuccess(VoteDetailBean result) {
                            // The view may have detached before the response arrives; when
                            // getView() returns null the result is dropped instead of being
                            // dereferenced.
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
         * Passes the caller's map straight through as the request values; the keys it needs are
         * set by the ResApiService call, not here.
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
         * Casts a vote for the given id; resultVote receives the raw BaseResponse, so the view has
         * to read the outcome from it.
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
         * Unlike the other three requests, this one goes to ApiService, with the type key fixed to
         * "vote_limit".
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
