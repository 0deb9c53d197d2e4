/*
 * Fetches the detail of one disclosure item from either of two ResApiService endpoints,
 * getVillageAffairsById or getPartyAffairsById. Both requests decode into DisclosureDetailBean and
 * report to the same view methods. The screen therefore cannot tell from the callback which
 * endpoint answered. Each call runs through NetworkApi.applySchedulers with a BaseObserver, and a
 * result is delivered only while getView() returns a view.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureDetailBean;

public class DisclosureDetailContract {

    public interface IDisclosureDetailView extends BaseView {

        /**
         * Shared by both detail endpoints, so the view has to remember which kind of item it asked
         * for if it needs to know.
         */
        void result(DisclosureDetailBean bean);

        void getWallPaperFailed(Throwable e);
    }


    public static class DisclosureDetailPresenter extends BasePresenter<IDisclosureDetailView> {

        /**
         * Requests the item through getVillageAffairsById. The id must belong to that endpoint's
         * records, since the other endpoint is a separate call.
         */
        public void getVillageAffairsById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getVillageAffairsById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisclosureDetailBean>() {
                        @Override
                        public void onSuccess(DisclosureDetailBean result) {
                            if (getView() != null) {
                                getView().result(result);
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
         * Mirrors getVillageAffairsById except for the endpoint. If both are called, the results
         * arrive in whatever order the server answers, and the later one reaches result last.
         */
        public void getPartyAffairsById(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getPartyAffairsById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisclosureDetailBean>() {
                        @Override
                        public void onSuccess(DisclosureDetailBean result) {
                            if (getView() != null) {
                                getView().result(result);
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
