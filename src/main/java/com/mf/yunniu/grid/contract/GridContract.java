/*
 * Fetches grid structure data from ResApiService and hands it to a view. GridPresenter either
 * requests the top-level structure (getWallPaper) or requests a level using a map the caller
 * builds (getNextStructure). Both deliver StreetGridListBean results through the same getWallPaper
 * callback and errors through getWallPaperFailed, so the view must track which request it last
 * made. Each callback checks getView() first and drops the result when it is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.StreetGridListBean;

import java.util.Map;

public class GridContract {

    public interface IGridView extends BaseView {
        void getWallPaper(StreetGridListBean baseBean);

        void getWallPaperFailed(Throwable error);
    }

    public static class GridPresenter extends BasePresenter<IGridView> {

        /**
         * Sends the request with no arguments. The observer is handed to
         * NetworkApi.applySchedulers, and the result is composed onto the service call.
         */
        public void getWallPaper() {
            NetworkApi.createService(ResApiService.class)
                    .getStructureGrid()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<StreetGridListBean>() {
                        @Override
                        public void onSuccess(StreetGridListBean baseBean) {
                            if (getView() != null) {
                                getView().getWallPaper(baseBean);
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
         * The caller's map is forwarded unchanged as the request parameters, including when it is
         * null or empty. Its results share the getWallPaper callback with the top-level request.
         */
        public void getNextStructure(Map<String, String> hashMap) {
            NetworkApi.createService(ResApiService.class).getNextStructure(hashMap)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<StreetGridListBean>() {
                        @Override
                        public void onSuccess(StreetGridListBean baseBean) {
                            if (getView() != null) {
                                getView().getWallPaper(baseBean);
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
