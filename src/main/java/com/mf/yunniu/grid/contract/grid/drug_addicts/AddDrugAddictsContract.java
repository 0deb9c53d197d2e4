/*
 * Defines the contract for a screen that creates or edits a drug_addicts record: a view interface
 * that receives results, and a presenter that issues the network calls. The presenter turns an
 * AddDrugAddictsBean into a JSON request body with Gson to save or update it. It also fetches four
 * option dictionaries through getType and searches residents by text and grid ids. Each request is
 * built with NetworkApi.createService and wrapped by NetworkApi.applySchedulers around a
 * BaseObserver. On success the observer passes the response to one matching view method, and on
 * failure it passes the Throwable to getWallPaperFailed.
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
import com.mf.yunniu.grid.bean.grid.drug_addicts.AddDrugAddictsBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddDrugAddictsContract {
    /**
     * Callbacks that the presenter invokes. getResult serves both save and update, so the call
     * alone does not tell the view which request finished, and getWallPaperFailed receives errors
     * from every request in the presenter.
     */
    public interface IAddDrugAddictsView extends BaseView {
        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);


        /**
         * getControlName, getCrimeHistory, getConcernDegree and getType each receive one TypeBean,
         * matched to the getType keys drug_addicts_control_situation, drug_addicts_crime_history,
         * drug_addicts_concern_degree and sys_user_sex respectively.
         */
        void getControlName(TypeBean data);

        void getCrimeHistory(TypeBean data);

        void getConcernDegree(TypeBean data);

        void getType(TypeBean data);

        void getResident(ResidentBean data);

    }

    public static class AddDrugAddictsPresenter extends BasePresenter<IAddDrugAddictsView> {

        /**
         * Sends a new record with the whole bean as the JSON body; by Gson's default, null fields
         * are left out of the JSON. The response goes to getResult and any error goes to
         * getWallPaperFailed.
         */
        public void saveData(AddDrugAddictsBean bean) {
            Gson gson = new Gson();
            String result = gson.toJson(bean); //这个result就是json字符串
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);
            NetworkApi.createService(ApiService.class).addDrugAddicts(body).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                            // When getView() returns null the response is dropped; every callback
                            // below uses the same guard.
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
         * Builds the body the same way as saveData but posts to updateDrugAddicts. No id is passed
         * separately, so whatever identifies the existing record has to be inside the bean.
         */
        public void updateData(AddDrugAddictsBean bean) {
            Gson gson = new Gson();
            String result = gson.toJson(bean); //这个result就是json字符串
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);
            NetworkApi.createService(ApiService.class).updateDrugAddicts(body).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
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
         * Issues four separate dictionary requests, one after another, on one service instance.
         * Each has its own observer, so nothing here orders their results, and one failure does
         * not stop the others. A single getType() call can therefore lead to as many as four
         * getWallPaperFailed calls.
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


        /**
         * Searches residents that match serValue within the given grid ids and asks for page 1
         * with 1000 rows. The same page values appear both in the JSON body and as the two extra
         * arguments to selectReident. With 1500 matches, only the first 1000 come back, because no
         * later page is ever requested.
         */
        public void getResident(String serValue, List<Integer> grids) {
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(serValue);
            bean.setGridIds(grids);
            Gson gson = new Gson();
            String result = gson.toJson(bean); //这个result就是json字符串
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.Companion.create(result, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class).

                    selectReident(body, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {

                        @Override
                        public void onSuccess(ResidentBean result) {

                            if (getView() != null) {
                                getView().getResident(result);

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
