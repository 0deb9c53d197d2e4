/*
 * Drives a list of the user's own social posts through ApiService. MySocialPresenter loads that
 * list from a query map, records a like by posting a SocialLikeBean as JSON, and deletes a post by
 * its id and member type. Each reply goes to its own view callback, and every failure goes to
 * getWallPaperFailed. The presenter keeps no state, and nothing here reloads the list after a like
 * or a delete.
 */
package com.mf.yunniu.resident.contract.social;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.social.SocialLikeBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MySocialContract {
    /**
     * One callback per request plus one shared failure callback; both saveSocialLike and
     * delSocialById receive a bare BaseResponse.
     */
    public interface IMySocialView extends BaseView {
        void getWallPaper(SocialListBean result);

        void getWallPaperFailed(Throwable t);

        void saveSocialLike(BaseResponse vote);

        void delSocialById(BaseResponse vote);
    }

    public static class MySocialPresenter extends BasePresenter<MySocialContract.IMySocialView> {
        /**
         * Forwards the query map unchanged to getMySocialList and delivers the SocialListBean to
         * getWallPaper.
         */
        public void getWallPaper(Map<String, String> maps) {

            NetworkApi.createService(ApiService.class).getMySocialList(maps)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SocialListBean>() {
                        @Override
                        public void onSuccess(SocialListBean result) {
                            // A response that arrives after the view has detached is ignored.
                            if (getView() != null) {
                                getView().getWallPaper(result);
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
         * Builds a new Gson on each call, turns the bean into a UTF-8 JSON body, and passes the
         * raw BaseResponse from saveSocialLike to the view.
         */
        public void socialLike(SocialLikeBean socialLikeBean) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String json = gson.toJson(socialLikeBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            apiService.saveSocialLike(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse vote) {
                            if (getView() != null) {
                                getView().saveSocialLike(vote);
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
         * Both ints go straight into the delete request; this code does not check their values, so
         * it is up to the service which combinations are valid.
         */
        public void delSocialById(int socialId, int memberType) {
            NetworkApi.createService(ApiService.class).delSocialById(socialId,memberType)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse vote) {
                            if (getView() != null) {
                                getView().delSocialById(vote);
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
