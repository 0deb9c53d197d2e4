/*
 * Backs the detail screen of one living-alone record. It loads the record by its string id,
 * deletes it, and fetches the code list keyed "sys_user_sex". Each method starts a single request
 * through NetworkApi's service and scheduler wrapper and sends the result to the matching view
 * callback. Failures from any of the three requests go to getWallPaperFailed. Every callback
 * checks that the view is still attached before using it.
 */
package com.mf.yunniu.grid.contract.grid.living_alone;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class LivingAloneInfoContract {
    /**
     * Callbacks for the detail screen: getLivingAloneById carries the loaded record, getResult the
     * delete response, and getType the code list.
     */
    public interface ILivingAloneInfoView extends BaseView {
        void getLivingAloneById(LivingAloneDetailBean livingAloneDetailBean);

        void getWallPaperFailed(Throwable e);
        void getResult(BaseResponse loginBean);
        void getType(TypeBean typeBean);
        void getResident(ResidentBean residentBean);
    }

    public static class LivingAloneInfoPresenter extends BasePresenter<ILivingAloneInfoView> {
        /**
         * Fetches one record by its string id and delivers the detail bean to getLivingAloneById.
         */
        public void getLivingAlones(String id) {
            NetworkApi.createService(ApiService.class)
                    .getLivingAloneById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<LivingAloneDetailBean>() {
                        @Override
                        public void onSuccess(LivingAloneDetailBean buildingBean) {
                            // The response may arrive after the view detaches, and this check
                            // keeps the callback from touching a null view.
                            if (getView() != null) {
                                getView().getLivingAloneById(buildingBean);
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
         * Sends the id to deleteLivingAlone and passes the returned BaseResponse to getResult
         * without inspecting it.
         */
        public void deleteLivingAlone(String id) {
            Gson gson = new Gson();

            NetworkApi.createService(ApiService.class)
                    .deleteLivingAlone(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse buildingBean) {
                            if (getView() != null) {
                                getView().getResult(buildingBean);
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
         * Makes the same "sys_user_sex" request as the add screen and delivers the TypeBean to
         * getType.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getType(buildingTypeBean);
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
