/*
 * Loads lost-and-found entries that match a filter map. getLostAndFoundList forwards the map to
 * getLostFoundList and passes the LostFoundListBean to the view's getLostFoundList, or the error
 * to getWallPaperFailed. The presenter keeps no state, so earlier results are not merged or cached
 * here.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.LostFoundListBean;

import java.util.Map;

public class LostAndFoundContract {

    public static class LostAndFoundPresenter extends BasePresenter<ILostAndFoundView> {

        /**
         * Overlapping calls are not cancelled, so replies reach the view in whatever order they
         * complete.
         */
        public void getLostAndFoundList(Map<String, String> map) {
            NetworkApi.createService(ResApiService.class).getLostFoundList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LostFoundListBean>() {
                        @Override
                        public void onSuccess(LostFoundListBean s) {
                            if (getView() != null)
                                getView().getLostFoundList(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface ILostAndFoundView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getLostFoundList(LostFoundListBean listBeans);
    }
}
