/*
 * Contract for the visit form: the presenter serialises form beans to JSON request bodies, calls
 * ApiService through NetworkApi, and hands each result to the matching IAddVisitsView callback.
 * Every request follows the same steps: create the service, compose it with
 * NetworkApi.applySchedulers around a BaseObserver, then check getView() in that observer before
 * forwarding. Each success value goes to its own callback, while every failure from any method
 * lands in getWallPaperFailed. Nothing is kept between calls beyond what getView() returns.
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
import com.mf.yunniu.grid.bean.grid.visits.AddVisitsBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddVisitsContract {
    /**
     * The presenter calls these back; each of the four TypeBean methods receives one dictionary
     * list fetched in getType, and getResult serves both saveData and updateData.
     */
    public interface IAddVisitsView extends BaseView {

        void getVisitsPetitionQuestions(TypeBean typeBean);

        void getVisitsPetitionType(TypeBean typeBean);


        void getResult(BaseResponse baseResponse);

        void getResident(ResidentBean bean);

        /**
         * Single error sink for all four presenter methods, including each lookup in getType, so
         * one screen action may produce several calls here.
         */
        void getWallPaperFailed(Throwable throwable);

        void getType(TypeBean bean);

        void getCurrentSituation(TypeBean bean);

    }

    public static class AddVisitsPresenter extends BasePresenter<IAddVisitsView> {
        /**
         * The whole bean is serialised with Gson, so every non-null field it holds goes into the
         * JSON body posted through addVisits.
         */
        public void saveData(AddVisitsBean bean) {
            Gson gson = new Gson();
            String str = gson.toJson(bean);
            // The charset in the media type declares the JSON string as UTF-8 for the server.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
            NetworkApi.createService(ApiService.class).addVisits(requestBody).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // A response can arrive after the view is gone; when getView() returns null
                    // the result is dropped instead of being dereferenced.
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
         * Same flow as saveData but sent through updateVisits; both report to getResult, so the
         * view must itself track whether it was creating or editing.
         */
        public void updateData(AddVisitsBean bean) {
            Gson gson = new Gson();
            String str = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
            NetworkApi.createService(ApiService.class).updateVisits(requestBody).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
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
         * Starts four independent dictionary requests at once, one per key; they may complete in
         * any order and each reports separately, so one failing does not stop the others and up to
         * four errors can reach getWallPaperFailed.
         */
        public void getType() {
            final ApiService api = NetworkApi.createService(ApiService.class);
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

            // Each key has its own callback, so the view can use each list as soon as that request
            // returns.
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

        /**
         * Searches residents by name within the given grids, asking only for the first page of up
         * to 1000 entries; matches beyond that are not fetched by this call.
         */
        public void getResident(String name, List<Integer> gridIds) {
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);

            // Page number and size are set both in the JSON body and as the two extra arguments to
            // selectReident below, so changing one without the other would send conflicting
            // values.
            bean.setPageSize(1000);
            bean.setSearchValue(name);
            bean.setGridIds(gridIds);
            Gson gson = new Gson();
            String str = gson.toJson(bean);
            // This create overload takes the string first and the media type second, the reverse
            // order of saveData, but builds the same kind of JSON body.
            RequestBody requestBody = RequestBody.Companion.create(str, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class).selectReident(requestBody, 1, 1000).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean residentBean) {
                    if (getView() != null) {
                        getView().getResident(residentBean);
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
