/*
 * Fetches the house agencies for a single id and passes the list to the view, with errors going to
 * getWallPaperFailed. Both callbacks are skipped if the view has detached before the response
 * arrives.
 */
package com.mf.yunniu.grid.contract.grid.mechanism;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;

public class HouseAgencyListContract {
    public interface IHouseAgencyListView extends BaseView {
        void getData(HouseAgencyListBean houseAgencyListBean);

        void getWallPaperFailed(Throwable e);
    }

    public static class HouseAgencyListPresenter extends BasePresenter<IHouseAgencyListView> {
        /**
         * The id is the only parameter. No page values are sent, so whatever the server returns
         * arrives in one HouseAgencyListBean.
         */
        public void getHouseAgencyList(int id) {
            NetworkApi.createService(ApiService.class)
                    .getHouseAgencyList(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseAgencyListBean>() {
                        @Override
                        public void onSuccess(HouseAgencyListBean buildingTypeBean) {
                            // Skips the delivery when the view is gone, which avoids a null
                            // dereference on a late response.
                            if (getView() != null) {
                                getView().getData(buildingTypeBean);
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
