/*
 * Sends one getJudgeHouseIsBusiness request for a house id and passes the IsBusinessBean to
 * getData, or the Throwable to getWallPaperFailed. Both are skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.house;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.building.IsBusinessBean;

public class HouseInfoContract {
    public interface IHouseInfoView extends BaseView {
        void getData(IsBusinessBean data);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class HouseInfoPresenter extends BasePresenter<IHouseInfoView> {
        /**
         * Passes the int house id straight to getJudgeHouseIsBusiness; nothing is cached, so every
         * call makes a new request and produces a new callback.
         */
        public void judgeHouseIsBusiness(int houseId) {
            NetworkApi.createService(ApiService.class).
                    getJudgeHouseIsBusiness(houseId).compose(NetworkApi.applySchedulers(new BaseObserver<IsBusinessBean>() {

                @Override
                public void onSuccess(IsBusinessBean result) {

                    if (getView() != null) {
                        getView().getData(result);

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
