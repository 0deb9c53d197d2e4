/*
 * Fetches a PeripheryMyListBean using a parameter map built by the caller and passes it to
 * IMerchantHistoryView. getMerchantHistoryList forwards the map to
 * ResApiService.getPeripheryMyList and attaches a BaseObserver via NetworkApi.applySchedulers. The
 * observer's onSuccess calls getPeripheryMyList() on the view, and its onFailure calls
 * getWallPaperFailed().
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryMyListBean;

import java.util.Map;

public class MerchantHistoryContract {

    public interface IMerchantHistoryView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getPeripheryMyList(PeripheryMyListBean peripheryMyListBean);

    }


    public static class MerchantHistoryPresenter extends BasePresenter<IMerchantHistoryView> {

        /**
         * The map is passed through unchanged, and this method adds and checks no keys, so every
         * value the request needs must already have been put there by the caller.
         */
        public void getMerchantHistoryList(Map<String, String> path) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryMyList(path)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PeripheryMyListBean>() {
                        @Override
                        public void onSuccess(PeripheryMyListBean data) {
                            // The check runs for each response, so if getView() is null at that
                            // moment the list is dropped.
                            if (getView() != null) {
                                getView().getPeripheryMyList(data);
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
