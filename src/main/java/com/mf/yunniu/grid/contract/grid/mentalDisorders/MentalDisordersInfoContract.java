/*
 * Defines callbacks and a presenter for the detail screen of one mental-disorder record. The
 * presenter loads the record by id, deletes it by id, and loads the same four dictionary lists as
 * the add form. Each request runs independently. Results go back to the view only while getView()
 * is non-null, and every failure goes to getWallPaperFailed.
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
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class MentalDisordersInfoContract {


    /**
     * Mirrors the add form's view interface and adds getMentalDisordersById for the loaded record.
     */
    public interface IMentalDisordersInfoView extends BaseView {
        /**
         * In this presenter it receives only the delete response.
         */
        void getResult(BaseResponse bean);

        void getWallPaperFailed(Throwable e);

        void getType(TypeBean bean);

        void getAssessmentLevel(TypeBean bean);

        void getDiagnosticType(TypeBean bean);

        void getEconomicSituation(TypeBean bean);

        void getResident(ResidentBean bean);

        void getMentalDisordersById(MentalDisordersDetailBean bean);
    }

    public static class MentalDisordersInfoPresenter extends BasePresenter<IMentalDisordersInfoView> {


        /**
         * Fetches one record by its string id and passes the detail bean to
         * getMentalDisordersById; the id is sent exactly as given.
         */
        public void getMentalDisorderss(String id) {

            ApiService service = NetworkApi.createService(ApiService.class);
            service.getMentalDisordersById( id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MentalDisordersDetailBean>() {
                        @Override
                        public void onSuccess(MentalDisordersDetailBean beans) {

                            // Responses that arrive after the screen has gone are dropped here.
                            if (getView() != null) {
                                getView().getMentalDisordersById(beans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // A failed load and a failed delete both arrive here, so the view
                                // cannot tell them apart from this call alone.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }


        /**
         * Deletes by id and reports through getResult, the callback the add screen uses for saves,
         * so the view acts on the returned BaseResponse.
         */
        public void deleteMentalDisorders(String id) {
            Gson gson = new Gson();

            ApiService service = NetworkApi.createService(ApiService.class);
            // No body is built; the id alone identifies the record to delete.
            service.deleteMentalDisorders(id)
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
            // Starts four independent dictionary requests on one service instance; their callbacks
            // may arrive in any order, and one failing does not stop the others.
            ApiService service = NetworkApi.createService(ApiService.class);
            // The sex list goes to getType and the other three go to their own callbacks, so each
            // list can be shown as soon as it arrives.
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

            // Economic-situation list, delivered through getEconomicSituation.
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
                            // A failure of any of the four loads reaches the same callback with
                            // only the Throwable, so the view cannot tell which list failed.
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

        }

    }
}
