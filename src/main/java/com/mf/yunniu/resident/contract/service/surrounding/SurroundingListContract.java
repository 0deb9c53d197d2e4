/*
 * Fetches a PeripheryListBean for a parameter map supplied by the caller through
 * ResApiService.getPeripheryList and hands it to ISurroundingListView. The observer passed to
 * NetworkApi.applySchedulers routes success to getPeripheryList() and failure to
 * getWallPaperFailed(). The presenter holds no state between requests.
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryListBean;

import java.util.Map;

public class SurroundingListContract {

    public interface ISurroundingListView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getPeripheryList(PeripheryListBean peripheryListBean);

    }


    public static class SurroundingListPresenter extends BasePresenter<ISurroundingListView> {

        /**
         * The map goes to the service as given, with nothing added or validated here. Calling
         * again starts another independent request, and nothing here drops the earlier one, so
         * responses may reach the view out of call order.
         */
        public void getSurroundingList(Map<String,String> map) {
            NetworkApi.createService(ResApiService.class)
                    .getPeripheryList(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PeripheryListBean>() {
                        @Override
                        public void onSuccess(PeripheryListBean data) {
                            if (getView() != null) {
                                getView().getPeripheryList(data);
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
