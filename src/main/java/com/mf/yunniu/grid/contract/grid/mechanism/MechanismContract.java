/*
 * Backs a screen that views and deletes one mechanism record. getTable loads the column
 * definitions and getData loads the record's values, and the two arrive through separate
 * callbacks. The two requests are independent, so they can complete in either order and the view
 * cannot assume one is ready when the other arrives. delMechanism reports through getResult, and
 * failures from all three requests go to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.mechanism;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;

public class MechanismContract {
    public interface IMechanismView extends BaseView {
        void getTableColumnList(TableCoListBean tableCoListBean);
        void getTableValue(TableValueBean tableValueBean);

        void getResult(BaseResponse loginBean);

        void getWallPaperFailed(Throwable e);
    }

    public static class MechanismPresenter extends BasePresenter<IMechanismView> {
        /**
         * Makes the same request as AddMechanismContract.getTable: the first argument is fixed at
         * 105 and only informationTypeId varies.
         */
        public void getTable(int informationTypeId) {
            NetworkApi.createService(ApiService.class)
                    .getTableColumnList(105, informationTypeId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean buildingTypeBean) {
                            // Null check so that a column list arriving after the view detaches is
                            // dropped.
                            if (getView() != null) {
                                getView().getTableColumnList(buildingTypeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
        /**
         * Fetches the record's stored values by numeric id from infoMechanism and delivers them as
         * a TableValueBean to getTableValue.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class)
                    .infoMechanism(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableValueBean>() {
                        @Override
                        public void onSuccess(TableValueBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getTableValue(buildingTypeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
        /**
         * Deletes by id and passes the returned BaseResponse to getResult unchanged. A failed
         * delete reaches getWallPaperFailed, the same callback used by the two loads.
         */
        public void delMechanism(int id) {
            NetworkApi.createService(ApiService.class)
                    .delMechanism(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse buildingTypeBean) {
                            if (getView() != null) {
                                getView().getResult(buildingTypeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
