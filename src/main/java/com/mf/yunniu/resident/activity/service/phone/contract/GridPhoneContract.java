/*
 * Groups the view callbacks and the presenter for a screen that loads two phone lists.
 * getPropertyPhoneList asks ResApiService.querySoleDutyList for one organisation's list, and
 * getTelephoneList sends a query map to queryTelephoneList. Each request runs through
 * NetworkApi.applySchedulers with a BaseObserver. Its result goes to resultPropertyPhoneList or
 * resultTelephoneList, and both failures go to the same getWallPaperFailed, so the view cannot
 * tell which request failed.
 */
package com.mf.yunniu.resident.activity.service.phone.contract;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.TelephoneListBean;

import java.util.Map;

public class GridPhoneContract {
    public interface IGridPhoneView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultPropertyPhoneList(TelephoneListBean propertyPhoneList);
        void resultTelephoneList(TelephoneListBean telephoneListBean);

    }

    /**
     * Each call creates a fresh service and subscription; the presenter keeps no state beyond the
     * view reference held by BasePresenter.
     */
    public static class GridPhonePresenter extends BasePresenter<IGridPhoneView> {
        public void getPropertyPhoneList(int orgId) {
            // The orgId goes unchanged into querySoleDutyList; the response arrives as a
            // TelephoneListBean like the general list.
            NetworkApi.createService(ResApiService.class)
                    .querySoleDutyList(orgId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean tTelephoneListBean) {
                            // The view may already be detached when the response arrives, so
                            // callbacks are dropped rather than sent to a null view.
                            if (getView() != null) {
                                getView().resultPropertyPhoneList(tTelephoneListBean);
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
         * The map is handed as-is to queryTelephoneList, so the caller chooses the filters and
         * paging keys.
         */
        public void getTelephoneList(Map<String, String> map) {
            NetworkApi.createService(ResApiService.class)
                    .queryTelephoneList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean tTelephoneListBean) {
                            if (getView() != null) {
                                getView().resultTelephoneList(tTelephoneListBean);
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
