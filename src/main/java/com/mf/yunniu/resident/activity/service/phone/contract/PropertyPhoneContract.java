/*
 * Loads a phone list for another screen through ApiService.getTelephoneList instead of
 * ResApiService. The caller's query map is passed as-is, and the view receives either
 * resultTelephoneList or getWallPaperFailed. The view is called only while it is still attached.
 */
package com.mf.yunniu.resident.activity.service.phone.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.TelephoneListBean;

import java.util.Map;

public class PropertyPhoneContract {
    public interface IPropertyPhoneView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void resultTelephoneList(TelephoneListBean telephoneListBean);
    }

    public static class PropertyPhonePresenter extends BasePresenter<IPropertyPhoneView> {
        /**
         * A new service instance is built on every call, and the request runs through
         * NetworkApi.applySchedulers like the other contracts.
         */
        public void getTelephoneList(Map<String, String> map) {
            NetworkApi.createService(ApiService.class)
                    .getTelephoneList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean tTelephoneListBean) {
                            // Responses arriving after the view has detached are dropped by this
                            // null check.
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
