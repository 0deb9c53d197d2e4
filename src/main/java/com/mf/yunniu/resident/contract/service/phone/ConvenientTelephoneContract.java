/*
 * Loads telephone lists for a view through two independent requests that both yield a
 * TelephoneListBean. getPropertyPhoneList queries querySoleDutyList on ResApiService by community
 * id, while getWallPaper passes a filter map to getTelephoneList on ApiService. Each success goes
 * to its own view callback, but both failures share getWallPaperFailed, so the callback alone does
 * not show which request failed. Neither call depends on the other, and they may finish in either
 * order.
 */
package com.mf.yunniu.resident.contract.service.phone;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.TelephoneListBean;

import java.util.Map;

public class ConvenientTelephoneContract {

    public static class ConvenientTelephonePresenter extends BasePresenter<IConvenientTelephoneView> {

        /**
         * The community id is forwarded as is; the client does no range check.
         */
        public void getPropertyPhoneList(int communityId) {
            NetworkApi.createService(ResApiService.class).querySoleDutyList(communityId).
                    compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean s) {
                            if (getView() != null)
                                getView().resultPropertyPhoneList(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }


        /**
         * The map is forwarded to getTelephoneList without any check on its keys or values.
         */
        public void getWallPaper(Map<String, String> map) {
            NetworkApi.createService(ApiService.class).getTelephoneList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean s) {
                            if (getView() != null)
                                getView().getWallPaper(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IConvenientTelephoneView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getWallPaper(TelephoneListBean listBeans);

        /**
         * Receives the querySoleDutyList result, while getWallPaper receives the getTelephoneList
         * result, even though both carry the same bean type.
         */
        void resultPropertyPhoneList(TelephoneListBean s);
    }
}
