/*
 * Backs a create-or-edit form for a migrant-worker record. saveData and updateData serialize the
 * form bean to JSON with Gson and post it, returning the BaseResponse through getResult. getType
 * loads the sex and migrant-worker-type dictionaries, and getResident searches residents for the
 * form. Requests run independently, results reach the view only while it is attached, and all
 * failures share getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.migrant_worker;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.AddMigrantWorkerBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMigrantWorkerContract {


    /**
     * Same shape as the mental-disorder form's view, with one type list, getMigrantWorkersType, in
     * place of three.
     */
    public interface IAddMigrantWorkerView extends BaseView {
        /**
         * Receives the responses of both saveData and updateData without saying which call
         * produced them.
         */
        void getResult(BaseResponse bean);

        void getWallPaperFailed(Throwable e);

        void getType(TypeBean bean);

        void getMigrantWorkersType(TypeBean bean);

        void getResident(ResidentBean bean);
    }

    /**
     * Keeps no state beyond BasePresenter's view reference; every method creates its own service
     * and request.
     */
    public static class AddMigrantWorkerPresenter extends BasePresenter<IAddMigrantWorkerView> {


        /**
         * Creates a new record by posting the bean as JSON; null fields are left out, as Gson does
         * by default.
         */
        public void saveData(AddMigrantWorkerBean addBean) {
            Gson gson = new Gson();
            String gsonString = gson.toJson(addBean);

            // UTF-8 JSON body built with the (MediaType, String) overload of RequestBody.create.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            ApiService service = NetworkApi.createService(ApiService.class);
            service.addMigrantWorkers( requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse beans) {

                            // Skips delivery when the view has detached while the request was in
                            // flight.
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
         * Calls UpdateMigrantWorker with the same kind of JSON body as saveData; there is no
         * separate id argument, so the record is identified only by what the bean holds.
         */
        public void updateData(AddMigrantWorkerBean addBean) {
            Gson gson = new Gson();
            String gsonString = gson.toJson(addBean);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            ApiService service = NetworkApi.createService(ApiService.class);
            service. UpdateMigrantWorker( requestBody)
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
            // The two dictionary requests share one service instance and complete independently,
            // in either order.
            ApiService service = NetworkApi.createService(ApiService.class);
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
            // The migrant-worker-type list goes to its own callback, separate from the sex list
            // above.
            service.getType("migrant_workers_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean beans) {

                            if (getView() != null) {
                                getView().getMigrantWorkersType(beans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // A failure of either dictionary load, or of any other request
                                // here, arrives in the same callback.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /**
         * 得到居民
         */
        public void getResident(String searchValue, List<Integer> gridIds) {


            // The query asks for page 1 with up to 1000 residents matching searchValue within
            // gridIds; matches past the first 1000 are not returned by this call.
            SelResidentBean selBean = new SelResidentBean();
            selBean.setPageNum(1);
            selBean.setPageSize(1000);
            selBean.setSearchValue(searchValue);
            selBean.setGridIds(gridIds);
            Gson gson = new Gson();
            String gsonString = gson.toJson(selBean);

            // The (String, MediaType) overload builds the same UTF-8 JSON body as the other
            // overload used above.
            RequestBody requestBody = RequestBody.create(gsonString, MediaType.parse("application/json; charset=utf-8"));

            ApiService service = NetworkApi.createService(ApiService.class);
            // The values 1 and 1000 are also passed as selectReident's int arguments, so a change
            // to paging must be made in both places.
            service.selectReident( requestBody , 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean beans) {

                            if (getView() != null) {
                                // The full ResidentBean is passed on, and choosing a resident is
                                // left to the view.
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
