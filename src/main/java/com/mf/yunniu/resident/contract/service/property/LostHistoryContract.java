/*
 * Loads a lost-and-found list from getLostFoundMyList using a caller-built filter map, and passes
 * the LostFoundListBean to the view's getLostFoundList callback, or the error to
 * getWallPaperFailed. It uses the same bean type and callback name as LostAndFoundContract but
 * calls a different endpoint.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.LostFoundListBean;

import java.util.Map;

public class LostHistoryContract {

    public static class LostHistoryPresenter extends BasePresenter<ILostHistoryView> {

        /**
         * The map is passed through unchanged; its keys and values are strings, so the caller must
         * convert any numbers before the call.
         */
        public void getLostHistoryList(Map<String, String> map) {
            NetworkApi.createService(ResApiService.class).getLostFoundMyList(map).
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

    public interface ILostHistoryView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void getLostFoundList(LostFoundListBean lostFoundDetailBean);
    }
}
