/*
 * Loads the resident home screen's data over the network and hands each result to a view.
 * IResHomeView receives the results: for each call the presenter creates an API service, starts
 * the request, and on success calls the matching view method, while every failure goes to
 * getWallPaperFailed. Each callback first checks getView(), so a result that arrives when it
 * returns null is dropped rather than dereferenced. No state is kept between calls, so the
 * presenter's methods can be called in any order.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.HomeOpenListBean;
import com.mf.yunniu.resident.bean.ResidentHomeImgBean;
import com.mf.yunniu.resident.bean.phone.IndexPhoneBean;
import com.mf.yunniu.resident.bean.service.chat.MessageCountBean;

import java.util.Map;

public class ResHomeContract {
    /**
     * The view has one success method per response type and a single shared failure method, so an
     * implementation learns only the Throwable, not which request failed.
     */
    public interface IResHomeView extends BaseView {
        void getCommunityActivity(CommunityActivityListBean bean);

        void getAnnouncementList(AnnouncementListBean bean);

        void getWallPaperFailed(Throwable e);

        void getResidentHomeImg(ResidentHomeImgBean bean);

        void getData(TypeBean bean);

        void getCommunitySanwu(HomeOpenListBean bean);

        void getStreetTree(StreetTreeBean bean);

        void getMessageCount(MessageCountBean bean);

        void resultIndexPhone(IndexPhoneBean bean);
    }

    /**
     * Each public method builds a fresh ApiService or ResApiService through
     * NetworkApi.createService, and the class holds no field, so calls share no state.
     */
    public static class ResHomePresenter extends BasePresenter<IResHomeView> {
        /**
         * Fires three independent requests keyed by the same code. None waits for another and the
         * code sets no order for their results, so the view may get the image, activity and
         * announcement callbacks in any order, and one failure does not stop the others. Only the
         * announcement request reads tBean.
         */
        public void getNeedDealt(PageBean tBean, int code) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The code goes out as a string here, e.g. 12 becomes "12", while the activity call
            // below takes it as an int.
            apiService.getResidentHomeImg(String.valueOf(code))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentHomeImgBean>() {
                        @Override
                        public void onSuccess(ResidentHomeImgBean residentHomeImgBean) {
                            if (getView() != null) {
                                getView().getResidentHomeImg(residentHomeImgBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // Unlike the service screen's activity request, this one carries no paging values,
            // only the code.
            apiService.getHomeCommunityActivity(code)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityActivityListBean>() {
                        @Override
                        public void onSuccess(CommunityActivityListBean bean) {
                            if (getView() != null) {
                                getView().getCommunityActivity(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // tBean must be non-null, since its page number and size are read here; the page
            // number comes first, then the size, then the code as a string.
            apiService.getAnnouncementList(tBean.getPageNum(), tBean.getPageSize(),String.valueOf(code))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AnnouncementListBean>() {
                        @Override
                        public void onSuccess(AnnouncementListBean announcementListBean) {
                            if (getView() != null) {
                                getView().getAnnouncementList(announcementListBean);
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

        /**
         * Asks for the type list under the fixed key "registered_residence_type" and passes the
         * TypeBean through unchanged; the caller cannot choose the key.
         */
        public void getData() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getType("registered_residence_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean TypeBean) {
                            if (getView() != null) {
                                getView().getData(TypeBean);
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

        /**
         * The query map goes to getCommunitySanwu as given; this method adds and checks no keys,
         * so the caller must supply whatever the request needs.
         */
        public void getSanWu(Map<String, String> map) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getCommunitySanwu(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HomeOpenListBean>() {
                        @Override
                        public void onSuccess(HomeOpenListBean bean) {
                            if (getView() != null) {
                                getView().getCommunitySanwu(bean);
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

        /**
         * Takes no arguments, so the street tree request is the same on every call.
         */
        public void getStreetTree() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getStreetTree()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<StreetTreeBean>() {
                        @Override
                        public void onSuccess(StreetTreeBean bean) {
                            if (getView() != null) {
                                getView().getStreetTree(bean);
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

        /**
         * Goes through ResApiService rather than ApiService, as getIndexPhone does; userId is
         * passed as an int with no check, so zero or a negative id is sent as is.
         */
        public void getMessageCount(int userId) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getMessageCount(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MessageCountBean>() {
                        @Override
                        public void onSuccess(MessageCountBean bean) {
                            if (getView() != null) {
                                getView().getMessageCount(bean);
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

        /**
         * The view method here is resultIndexPhone, unlike the get-prefixed names of the other
         * success callbacks.
         */
        public void getIndexPhone(int userId) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getIndexPhone(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IndexPhoneBean>() {
                        @Override
                        public void onSuccess(IndexPhoneBean bean) {
                            if (getView() != null) {
                                getView().resultIndexPhone(bean);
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
