/*
 * Defines the view callbacks and presenter for a form that creates or edits a mental-disorder
 * record. The presenter serializes the form bean to JSON with Gson, posts it through ApiService,
 * and hands the BaseResponse back to the attached view. It also loads four dictionary lists and a
 * resident search list for the form. Every request runs on its own, and every failure, whatever
 * the request, lands in the view's single getWallPaperFailed callback. Each result is delivered
 * only while getView() returns non-null, so responses that arrive after the view is detached are
 * dropped.
 */
package com.mf.yunniu.grid.contract.grid.mentalDisorders;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.AddMentalDisordersBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMentalDisordersContract {


    /**
     * Callbacks the presenter invokes with server results; after getType or getResident several of
     * them may fire, in any order, so an implementing screen must not rely on one arriving before
     * another.
     */
    public interface IAddMentalDisordersView extends BaseView {
        /**
         * Receives the response of either saveData or updateData; nothing passed here says which
         * call produced it, so the view must remember which one it started.
         */
        void getResult(BaseResponse bean);

        /**
         * Shared error sink for every request in this contract, including each of the four
         * dictionary loads.
         */
        void getWallPaperFailed(Throwable e);

        void getType(TypeBean bean);

        void getAssessmentLevel(TypeBean bean);

        void getDiagnosticType(TypeBean bean);

        void getEconomicSituation(TypeBean bean);

        void getResident(ResidentBean bean);
    }

    /**
     * Keeps no state of its own beyond the view reference held by BasePresenter; each method
     * builds a fresh ApiService and a fresh request.
     */
    public static class AddMentalDisordersPresenter extends BasePresenter<IAddMentalDisordersView> {


        /**
         * Creates a new record by sending the whole bean as the JSON body; fields that are null
         * are left out of the JSON, as Gson does by default.
         */
        public void saveData(AddMentalDisordersBean addBean) {
            Gson gson = new Gson();
            String gsonString = gson.toJson(addBean);

            // The body is marked as UTF-8 JSON, and every body in this contract uses this same
            // media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            ApiService service = NetworkApi.createService(ApiService.class);
            service.addMentalDisorders(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse beans) {

                            // The view may have been detached while the request was in flight;
                            // this check stops a callback into a screen that is gone.
                            if (getView() != null) {
                                getView().getResult(beans);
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
         * Same serialization and callbacks as saveData, but posts to updateMentalDisorders; no id
         * is passed separately, so any identifier for the record must travel inside the bean.
         */
        public void updateData(AddMentalDisordersBean addBean) {
            Gson gson = new Gson();
            String gsonString = gson.toJson(addBean);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            ApiService service = NetworkApi.createService(ApiService.class);
            service.updateMentalDisorders( requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse beans) {

                            if (getView() != null) {
                                getView().getResult(beans);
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
         * 得到类型
         */
        public void getType() {
            // One service instance is reused for all four dictionary requests below.
            ApiService service = NetworkApi.createService(ApiService.class);
            // The sys_user_sex list goes to getType, and each of the other three keys goes to its
            // own callback, so the view can fill each list as soon as that list arrives.
            service.getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean beans) {

                            if (getView() != null) {
                                getView().getType(beans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // Assessment-level list, delivered through getAssessmentLevel.
            service.getType("mental_disorders_assessment_level")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean beans) {

                            if (getView() != null) {
                                getView().getAssessmentLevel(beans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // Diagnostic-type list, delivered through getDiagnosticType.
            service.getType("mental_disorders_diagnostic_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean beans) {

                            if (getView() != null) {
                                getView().getDiagnosticType(beans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // Economic-situation list, delivered through getEconomicSituation; it may arrive
            // before or after the three requests above.
            service.getType("mental_disorders_economic_situation")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean beans) {

                            if (getView() != null) {
                                getView().getEconomicSituation(beans);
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
         * 得到居民
         */
        public void getResident(String searchValue, List<Integer> gridIds) {

            // The query asks for page 1 with up to 1000 residents matching searchValue within the
            // given grid ids; any matches past the first 1000 are not fetched by this method.
            SelResidentBean selBean = new SelResidentBean();
            selBean.setPageNum(1);
            selBean.setPageSize(1000);
            selBean.setSearchValue(searchValue);
            selBean.setGridIds(gridIds);
            Gson gson = new Gson();
            String gsonString = gson.toJson(selBean);

            // Uses the (String, MediaType) overload of RequestBody.create, which builds the same
            // UTF-8 JSON body as the (MediaType, String) form used above.
            RequestBody requestBody = RequestBody.create(gsonString, MediaType.parse("application/json; charset=utf-8"));

            ApiService service = NetworkApi.createService(ApiService.class);
            // The same values 1 and 1000 are passed again as selectReident's two int arguments, so
            // changing the page size means changing both places.
            service.selectReident( requestBody, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean beans) {

                            if (getView() != null) {
                                // The whole ResidentBean is handed over, and choosing a resident
                                // from it is left to the view.
                                getView().getResident(beans);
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
