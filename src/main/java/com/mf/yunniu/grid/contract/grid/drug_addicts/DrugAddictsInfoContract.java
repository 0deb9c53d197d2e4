/*
 * Serves a detail screen for one drug_addicts record: the presenter loads the record by id,
 * deletes it by id, and fetches the same four option dictionaries as the add screen. Each call
 * goes through NetworkApi.createService and NetworkApi.applySchedulers with a BaseObserver. On
 * success the observer calls one view method, and on failure it passes the Throwable to
 * getWallPaperFailed; both are skipped when getView() is null. The presenter keeps no state
 * between calls, so reloading after a delete reported through getResult is up to the view.
 */
package com.mf.yunniu.grid.contract.grid.drug_addicts;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class DrugAddictsInfoContract {
    /**
     * Receives results from DrugAddictsInfoPresenter: getDrugAddictsById gets the loaded record
     * and getResult gets the outcome of a delete.
     */
    public interface IDrugAddictsInfoView extends BaseView {
        void getDrugAddictsById(DrugAddictsDetailBean bean);

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);

        void getControlName(TypeBean data);

        void getCrimeHistory(TypeBean data);

        void getConcernDegree(TypeBean data);

        void getType(TypeBean data);

        void getResident(ResidentBean data);

    }

    public static class DrugAddictsInfoPresenter extends BasePresenter<IDrugAddictsInfoView> {

        /**
         * Loads one record by its string id and hands the DrugAddictsDetailBean to
         * getDrugAddictsById. The id goes straight into the service call without any check, so an
         * empty or unknown id is for the server to reject, and that rejection arrives through
         * getWallPaperFailed or getResult depending on BaseObserver.
         */
        public void getDrugAddictss(String id) {
            NetworkApi.createService(ApiService.class).getDrugAddictsById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<DrugAddictsDetailBean>() {
                        @Override
                        public void onSuccess(DrugAddictsDetailBean result) {

                            if (getView() != null) {
                                getView().getDrugAddictsById(result);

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
         * Deletes a record by its string id and sends no request body. Success comes back through
         * getResult, the same callback name the add screen uses for saving.
         */
        public void deleteDrugAddicts(String id) {

            Gson gson = new Gson();


            NetworkApi.createService(ApiService.class).

                    deleteDrugAddicts(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                            if (getView() != null) {
                                getView().getResult(result);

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
         * Sends the same four dictionary requests as the add presenter. sys_user_sex goes to
         * getType, drug_addicts_concern_degree to getConcernDegree, drug_addicts_crime_history to
         * getCrimeHistory, and drug_addicts_control_situation to getControlName. Each request runs
         * with its own observer, so results arrive in completion order and each failure is
         * reported on its own.
         */
        public void getType() {

            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getType("sys_user_sex").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean result) {
                    if (getView() != null) {
                        getView().getType(result);

                    }


                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);


                    }
                }
            }));
            apiService.getType("drug_addicts_concern_degree").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean result) {
                    if (getView() != null) {
                        getView().getConcernDegree(result);

                    }


                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);


                    }
                }
            }));
            apiService.getType("drug_addicts_crime_history").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean result) {
                    if (getView() != null) {
                        getView().getCrimeHistory(result);

                    }


                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);


                    }
                }
            }));
            apiService.getType("drug_addicts_control_situation").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean result) {
                    if (getView() != null) {
                        getView().getControlName(result);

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
