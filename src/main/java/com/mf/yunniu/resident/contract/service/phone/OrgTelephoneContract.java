/*
 * Fetches a telephone list for a view. getWallPaper forwards a filter map to
 * ApiService.getTelephoneList and returns the TelephoneListBean through the view's getWallPaper
 * callback, or the error through getWallPaperFailed. No state is kept between calls, so every call
 * issues a fresh request.
 */
package com.mf.yunniu.resident.contract.service.phone;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.TelephoneListBean;

import java.util.Map;

public class OrgTelephoneContract {

    public static class OrgTelephonePresenter extends BasePresenter<IOrgTelephoneView> {

        /**
         * The map goes out unchanged; nothing here validates it.
         */
        public void getWallPaper(Map<String, String> map) {
            NetworkApi.createService(ApiService.class).getTelephoneList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<TelephoneListBean>() {
                        @Override
                        public void onSuccess(TelephoneListBean s) {
                            // When getView() is null, the reply is discarded, with no retry or
                            // caching.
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

    public interface IOrgTelephoneView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getWallPaper(TelephoneListBean listBeans);
    }
}
