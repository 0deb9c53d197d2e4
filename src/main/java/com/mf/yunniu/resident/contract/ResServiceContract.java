/*
 * Loads the resident service screen's data and passes each result to IResServiceView, much as the
 * home contract does but with fewer calls: the home image, paged community activity and
 * announcements, the type list and the message count. Each request is started independently,
 * success goes to the matching view method and every failure goes to getWallPaperFailed. Results
 * are dropped when getView() returns null, and the presenter keeps no fields between calls.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.ResidentHomeImgBean;
import com.mf.yunniu.resident.bean.service.chat.MessageCountBean;

public class ResServiceContract {
    /**
     * Six callbacks; a failure from any request arrives at getWallPaperFailed with only the
     * Throwable to tell it apart from the others.
     */
    public interface IResServiceView extends BaseView {
        void getCommunityActivity(CommunityActivityListBean bean);

        void getAnnouncementList(AnnouncementListBean bean);

        void getWallPaperFailed(Throwable e);

        void getResidentHomeImg(ResidentHomeImgBean bean);

        void getData(TypeBean bean);

        void getMessageCount(MessageCountBean bean);
    }

    public static class ResServicePresenter extends BasePresenter<IResServiceView> {
        /**
         * Three requests start back to back with no ordering between them, so the view's three
         * success callbacks may come in any order and a failure of one does not cancel the others.
         * tBean must be non-null because both paged calls read it.
         */
        public void getNeedDealt(PageBean tBean, int code) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The code is sent as its decimal string, e.g. 7 as "7", here and in both calls below.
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
            // Page number goes before page size here, as in the announcement call below.
            // The fixed 4 is passed as given.
            apiService.getCommunityActivity(tBean.getPageNum(), tBean.getPageSize(),4, String.valueOf(code))
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityActivityListBean>() {
                        @Override
                        public void onSuccess(CommunityActivityListBean bean) {
                            if (getView() != null) {
                                getView().getCommunityActivity(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failure here reaches the same view method as the image and
                            // announcement failures.
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // Uses the same page number and size as the activity request, so both lists are always
            // asked for the same page at once.
            apiService.getAnnouncementList(tBean.getPageNum(), tBean.getPageSize(), String.valueOf(code))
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
         * Same fixed "registered_residence_type" key as the home presenter; the result is handed
         * on without inspection.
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
         * Uses ResApiService; the userId is forwarded as an int without any range check.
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
    }
}
