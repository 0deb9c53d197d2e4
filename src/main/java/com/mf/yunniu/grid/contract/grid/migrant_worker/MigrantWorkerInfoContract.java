/*
 * Defines callbacks and a presenter for the detail screen of one migrant-worker record. The
 * presenter loads the record by id, deletes it by id, and loads the sex and migrant-worker-type
 * dictionaries. Each request runs independently, results reach the view only while getView() is
 * non-null, and every failure goes to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.migrant_worker;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class MigrantWorkerInfoContract {


    /**
     * Extends the add form's callbacks with getSubsidyType and getMigrantWorkersById for the
     * detail screen.
     */
    public interface IMigrantWorkerInfoView extends BaseView {
        /**
         * In this presenter it receives only the delete response.
         */
        void getResult(BaseResponse bean);

        void getWallPaperFailed(Throwable e);

        void getType(TypeBean bean);

        void getMigrantWorkersType(TypeBean bean);

        void getSubsidyType(SubsidyTypeBean bean);

        void getMigrantWorkersById(MigrantWorkerDetailBean bean);
    }

    public static class MigrantWorkerInfoPresenter extends BasePresenter<IMigrantWorkerInfoView> {


        /**
         * Fetches one record by its string id, sent as given, and passes the detail bean to
         * getMigrantWorkersById.
         */
        public void getMigrantWorkers(String id) {

            ApiService service = NetworkApi.createService(ApiService.class);
            service.getMigrantWorkersById( id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MigrantWorkerDetailBean>() {
                        @Override
                        public void onSuccess(MigrantWorkerDetailBean beans) {

                            // Drops the response if the screen detached before it arrived.
                            if (getView() != null) {
                                getView().getMigrantWorkersById(beans);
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
         * Deletes by id and reports the BaseResponse through getResult.
         */
        public void deleteMigrantWorker(String id) {
            Gson gson = new Gson();

            ApiService service = NetworkApi.createService(ApiService.class);
            // No body is sent; the id alone names the record to delete.
            service.deleteMigrantWorkers(id)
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
            // Two independent dictionary requests on one service instance, whose callbacks may
            // arrive in either order.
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
            // The type list goes to getMigrantWorkersType, separately from the sex list sent to
            // getType.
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
                            // A failure of either list load reaches the same callback, so the view
                            // cannot tell which one failed.
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

        }

    }
}
