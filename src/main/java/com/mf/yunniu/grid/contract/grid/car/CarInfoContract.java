/*
 * Serves a car detail screen. The presenter fetches the car's stored values and, in a separate
 * call, the column definitions of the same table the add screen uses, so the view can match values
 * with labels. It can also delete the car. Each call makes its own ApiService, and its answer goes
 * to one view callback, or to getWallPaperFailed, only while a view is attached. getCar and
 * getTable do not depend on each other, so either answer may reach the view first.
 */
package com.mf.yunniu.grid.contract.grid.car;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;

/**
 * Contract for the car detail screen: the record's values, the form columns that label them, and
 * delete.
 */
public class CarInfoContract {

    /**
     * Values and columns come through separate callbacks in no fixed order, and the view needs
     * both to show labelled fields.
     */
    public interface ICarInfoView extends BaseView {
        void getTableValue(TableValueBean tableValueBean);

        void getTableColumnList(TableCoListBean tableCoListBean);

        /**
         * Receives the server response of the delete request.
         */
        void getResult(BaseResponse result);

        /**
         * Shared failure path for every request made here.
         */
        void getWallPaperFailed(Throwable e);
    }

    public static class CarInfoPresenter extends BasePresenter<ICarInfoView> {

        /**
         * 车辆详情 by car id.
         */
        public void getCar(int carId) {
            // No request state is kept. Calling getCar again with another id runs alongside any
            // earlier call, and the view receives each answer as it arrives.
            NetworkApi.createService(ApiService.class)
                    .infoCar(carId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableValueBean>() {
                        @Override
                        public void onSuccess(TableValueBean result) {
                            if (getView() != null)
                                getView().getTableValue(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Loads the car form's columns (table 104) for this department.
         */
        public void getTable(int deptId) {
            // Same table number and department pairing as AddCarPresenter.getTable, so the detail
            // and edit screens show the same columns.
            NetworkApi.createService(ApiService.class)
                    .getTableColumnList(104, deptId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean result) {
                            if (getView() != null)
                                getView().getTableColumnList(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 删除车辆 by car id. The outcome comes back through getResult.
         */
        public void delCar(int carId) {
            NetworkApi.createService(ApiService.class)
                    .deleteCar(carId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // Forwarded whatever its code; the view has to check it before
                            // treating the car as deleted.
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
