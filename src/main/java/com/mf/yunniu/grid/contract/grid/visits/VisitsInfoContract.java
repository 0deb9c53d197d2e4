/*
 * Contract for the visit detail screen: it loads one visit record, deletes records, and fetches
 * the dictionary lists the details refer to. getVisits passes a record fetched by id to
 * getVisitsById, deleteVisits sends the ids string and reports through getResult, and getType
 * fetches four lists by key. Each request is composed with NetworkApi.applySchedulers around a
 * BaseObserver, and each callback checks getView() first, so responses arriving after the view is
 * gone are dropped. All failures go to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.visits;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class VisitsInfoContract {
    public interface IVisitsInfoView extends BaseView {

        /**
         * In this presenter only deleteVisits reaches this callback.
         */
        void getResult(BaseResponse baseResponse);

        void getResident(ResidentBean bean);

        /**
         * Receives the record fetched by getVisits, passed on as the server returned it.
         */
        void getVisitsById(VisitsDetailBean bean);

        /**
         * Shared by getVisits, deleteVisits and all four getType lookups, so the view cannot tell
         * from this call alone which request failed.
         */
        void getWallPaperFailed(Throwable throwable);

        void getType(TypeBean bean);

        void getCurrentSituation(TypeBean bean);

        void getVisitsPetitionQuestions(TypeBean typeBean);

        void getVisitsPetitionType(TypeBean typeBean);
    }

    public static class VisitsInfoPresenter extends BasePresenter<IVisitsInfoView> {
        /**
         * The id is handed to getVisitsById with no check here, so an empty or null value is
         * passed on as is.
         */
        public void getVisits(String id) {
            NetworkApi.createService(ApiService.class).getVisitsById(id).compose(NetworkApi.applySchedulers(new BaseObserver<VisitsDetailBean>() {
                @Override
                public void onSuccess(VisitsDetailBean bean) {
                    if (getView() != null) {
                        getView().getVisitsById(bean);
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
         * Passes ids to deleteVisits unchanged, and the result reaches getResult.
         */
        public void deleteVisits(String ids) {
            Gson gson = new Gson();


            // Only the BaseResponse comes back, with no echo of which ids were removed, so a
            // caller that needs them afterwards must keep them itself.
            NetworkApi.createService(ApiService.class).deleteVisits(ids).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView() != null) {
                        getView().getResult(baseResponse);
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
         * Uses the same four keys and callbacks as AddVisitsContract, so the form and the detail
         * screen read the same lists only while both stay in step; the four requests run
         * independently and may finish in any order.
         */
        public void getType() {
            final ApiService api = NetworkApi.createService(ApiService.class);
            // sys_user_sex goes to getType, while each of the other three keys has a dedicated
            // callback named after it.
            api.getType("sys_user_sex").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean residentBean) {
                    if (getView() != null) {
                        getView().getType(residentBean);
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }

                }
            }));

            api.getType("visits_current_situation").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean residentBean) {
                    if (getView() != null) {
                        getView().getCurrentSituation(residentBean);
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }

                }
            }));


            api.getType("visits_petition_questions").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean residentBean) {
                    if (getView() != null) {
                        getView().getVisitsPetitionQuestions(residentBean);
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }

                }
            }));


            api.getType("visits_petition_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean residentBean) {
                    if (getView() != null) {
                        getView().getVisitsPetitionType(residentBean);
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
