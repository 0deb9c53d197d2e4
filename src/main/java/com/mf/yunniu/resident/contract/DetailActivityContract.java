/*
 * Fetches one detail record by id, where an int type picks which of ten ApiService endpoints is
 * called and which of the view's ten result callbacks receives the bean. For each call the
 * presenter gets an ApiService, switches on type, and in the chosen case composes the request with
 * NetworkApi.applySchedulers around a BaseObserver of that case's bean type. Every case checks
 * getView for null before calling back, and every failure goes to the single getWallPaperFailed
 * callback. A type outside 1 to 10 matches no case, so no request is made and the view is never
 * called back.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.ActivityDetailBean;
import com.mf.yunniu.resident.bean.CareDetailBean;
import com.mf.yunniu.resident.bean.GuidanceDetailBean;
import com.mf.yunniu.resident.bean.PopularizeBean;
import com.mf.yunniu.resident.bean.RecruitmentDetailBean;
import com.mf.yunniu.resident.bean.VanguardFortDetailBean;
import com.mf.yunniu.resident.bean.party.NoticeDetailBean;
import com.mf.yunniu.resident.bean.party.PartyActivityNoticeDetailBean;
import com.mf.yunniu.resident.bean.party.PartyNewsNoticeDetailBean;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeDetailBean;

public class DetailActivityContract {
    public interface IDetailActivityView extends BaseView{
        /**
         * The one failure callback shared by all ten detail types; it gets only the Throwable, not
         * the type that failed.
         */
        void getWallPaperFailed(Throwable e);

        void getActivityById(ActivityDetailBean result);
        void getRecruitmentById(RecruitmentDetailBean result);
        void getGuidanceById(GuidanceDetailBean bean);
        void getCareById(CareDetailBean bean);
        void getPopularizeById(PopularizeBean bean);
        void getVanguardFortDetailId(VanguardFortDetailBean bean);
        void getNewsNoticeById(PartyNewsNoticeDetailBean bean);
        void getPartyActivityNoticeById(PartyActivityNoticeDetailBean bean);
        /**
         * Receives a PropertyNoticeDetailBean, the bean type that case 9 requests.
         */
        void getPartyAnnouncementById(PropertyNoticeDetailBean bean);

        /**
         * Filled only by case 10, the last type handled.
         */
        void getNoticeById(NoticeDetailBean bean);
    }
    /**
     * Declares no fields, so each getWallPaper call stands alone; two calls in a row start two
     * requests, and nothing here orders their results.
     */
    public static class DetailActivityPresenter extends BasePresenter<IDetailActivityView>{


        /**
         * id is passed unchanged to whichever endpoint type selects; the method returns nothing,
         * and results come back only through the view callbacks.
         */
        public void getWallPaper(int id,int type) {
            // The service is fetched from NetworkApi on each call rather than held in a field.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Type to endpoint: 1 getActivityById, 2 getRecruitmentById, 3 getGuidanceById, 4
            // getCareById, 5 getPopularizeById, 6 getVanguardFortDetailId, 7 getNewsNoticeById, 8
            // getPartyActivityNoticeById, 9 getPartyAnnouncementById, 10 getNoticeById. For
            // example, getWallPaper(42, 3) calls getGuidanceById(42) and its bean reaches the
            // view's getGuidanceById, while getWallPaper(42, 0) does nothing.
            switch (type){
                case 1:
                   // If the bean type of an observer changes, the parameter of the matching view
                   // callback must change with it, or the call inside onSuccess will not compile.
                   apiService.getActivityById(id)
                            .compose(NetworkApi.applySchedulers(new BaseObserver<ActivityDetailBean>() {
                                @Override
                                public void onSuccess(ActivityDetailBean result) {
                                    // Every onSuccess and onFailure below has the same null check,
                                    // so a response with no attached view is discarded.
                                    if (getView() != null) {
                                        getView().getActivityById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    // Each break is needed: without it control would fall through and start the
                    // next type's request as well.
                    break;
                case 2:
                    apiService.getRecruitmentById(id)
                            .compose(NetworkApi.applySchedulers(new BaseObserver<RecruitmentDetailBean>() {
                                @Override
                                public void onSuccess(RecruitmentDetailBean result) {
                                    if (getView() != null) {
                                        getView().getRecruitmentById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // Case 3 is the one traced in the example above the switch.
                case 3:
                    apiService.getGuidanceById(id)
                            .compose(NetworkApi.applySchedulers(new BaseObserver<GuidanceDetailBean>() {
                                @Override
                                public void onSuccess(GuidanceDetailBean result) {
                                    if (getView() != null) {
                                        getView().getGuidanceById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // Cases 4 to 10 follow the same pattern as 1 to 3, and only the endpoint, bean
                // type and callback differ; adding a type means adding all three plus a matching
                // view method.
                case 4:
                    apiService.getCareById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<CareDetailBean>() {
                                @Override
                                public void onSuccess(CareDetailBean result) {
                                    if (getView() != null) {
                                        getView().getCareById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // PopularizeBean is passed to the view as is, with no conversion in between.
                case 5:
                    apiService.getPopularizeById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<PopularizeBean>() {
                                @Override
                                public void onSuccess(PopularizeBean result) {
                                    if (getView() != null) {
                                        getView().getPopularizeById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // The service method and the view callback share the name getVanguardFortDetailId
                // but are separate methods, so renaming one does not rename the other.
                case 6:
                    apiService.getVanguardFortDetailId(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<VanguardFortDetailBean>() {
                                @Override
                                public void onSuccess(VanguardFortDetailBean result) {
                                    if (getView() != null) {
                                        getView().getVanguardFortDetailId(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // Cases 7 and 8 both fetch notices but observe different bean types, so each needs
                // its own callback.
                case 7:
                    apiService.getNewsNoticeById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<PartyNewsNoticeDetailBean>() {
                                @Override
                                public void onSuccess(PartyNewsNoticeDetailBean result) {
                                    if (getView() != null) {
                                        getView().getNewsNoticeById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                case 8:
                    apiService.getPartyActivityNoticeById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<PartyActivityNoticeDetailBean>() {
                                @Override
                                public void onSuccess(PartyActivityNoticeDetailBean result) {
                                    if (getView() != null) {
                                        getView().getPartyActivityNoticeById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // Case 9 calls getPartyAnnouncementById but observes PropertyNoticeDetailBean, and
                // the view's callback is typed to match.
                case 9:
                    apiService.getPartyAnnouncementById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<PropertyNoticeDetailBean>() {
                                @Override
                                public void onSuccess(PropertyNoticeDetailBean result) {
                                    if (getView() != null) {
                                        getView().getPartyAnnouncementById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    break;
                // Case 10 is the highest type handled; any larger value, such as 11, skips the
                // whole switch because there is no default.
                case 10:
                    apiService.getNoticeById(id)            .compose(NetworkApi.applySchedulers(new BaseObserver<NoticeDetailBean>() {
                                @Override
                                public void onSuccess(NoticeDetailBean result) {
                                    if (getView() != null) {
                                        getView().getNoticeById(result);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().getWallPaperFailed(e);
                                    }
                                }
                            }));
                    // After this break the method returns; nothing tells the caller which case ran
                    // or whether one ran at all.
                    break;
            }


        }
    }
}
