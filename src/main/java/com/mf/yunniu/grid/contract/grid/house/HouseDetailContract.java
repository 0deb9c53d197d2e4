/*
 * Loads and deletes a single house record for a detail screen. getData fetches the stored values
 * as a TableValueBean, and getTable fetches the column layout as a TableCoListBean. These are
 * separate requests, and the presenter never combines them, so the view receives each one when it
 * completes. delData removes the house and reports through getResult, and every observer sends
 * failures to getWallPaperFailed unless getView() is null.
 */
package com.mf.yunniu.grid.contract.grid.house;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;

public class HouseDetailContract {
    /**
     * Callbacks for HouseDetailContractPresenter: one per result type, plus getWallPaperFailed,
     * which all three requests share.
     */
    public interface IHouseDetailContractView extends BaseView {
        void getTableColumnList(TableCoListBean data);

        void getTableValue(TableValueBean data);

        void getResult(BaseResponse result);


        void getWallPaperFailed(Throwable throwable);

    }

    public static class HouseDetailContractPresenter extends BasePresenter<IHouseDetailContractView> {
        /**
         * Fetches the values of the house with this int id through getHouseDetail and sends them
         * to getTableValue.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class).
                    getHouseDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableValueBean>() {
                        @Override
                        public void onSuccess(TableValueBean result) {

                            if (getView() != null) {
                                getView().getTableValue(result);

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
         * Makes the same column request as AddHousePresenter.getTable, with 103 fixed as the first
         * argument, so both screens get the same layout for a given id.
         */
        public void getTable(int id) {

            NetworkApi.createService(ApiService.class).
                    getTableColumnList(103, id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean result) {

                            if (getView() != null) {
                                getView().getTableColumnList(result);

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
         * Deletes by int id. The presenter neither reloads nor clears anything afterwards, which
         * leaves that to the view's getResult handling.
         */
        public void delData(int id) {

            NetworkApi.createService(ApiService.class).

                    delHouse(id)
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
    }
}
