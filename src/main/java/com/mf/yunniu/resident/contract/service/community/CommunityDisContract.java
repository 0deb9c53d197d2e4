/*
 * Loads a page of disclosure entries. The presenter sends a caller-built map of query values to
 * ResApiService.getDisclosureList and gets back a DisclosureListBean. It delivers that bean to
 * ICommunityDisView.result, or the error to getWallPaperFailed. The presenter holds no paging
 * state, so the caller owns the map's keys and values.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureListBean;

import java.util.Map;

public class CommunityDisContract {

    public interface ICommunityDisView extends BaseView {

        void result(DisclosureListBean bean);

        void getWallPaperFailed(Throwable e);
    }


    public static class CommunityDisPresenter extends BasePresenter<ICommunityDisView> {

        /**
         * The map is passed through as given, so paging, filters and their key names all come from
         * the caller. An empty map sends no extra parameters.
         */
        public void getDisclosureList(Map<String, String> map) {
            NetworkApi.createService(ResApiService.class)
                    .getDisclosureList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisclosureListBean>() {
                        @Override
                        public void onSuccess(DisclosureListBean result) {
                            if (getView() != null) {
                                getView().result(result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // A failed page load leaves whatever the view already shows; the
                                // presenter neither retries nor clears anything.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

    }
}
