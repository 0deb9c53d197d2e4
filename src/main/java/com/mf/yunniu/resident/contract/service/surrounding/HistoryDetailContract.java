/*
 * Wraps a single request, ResApiService.getdownLostFound, in a presenter bound to
 * IHistoryDetailView. soldOut creates the service and attaches a BaseObserver through
 * NetworkApi.applySchedulers. The observer's two callbacks route the outcome to result() on
 * success or to getWallPaperFailed() on failure. Nothing is stored between calls, so each soldOut
 * is independent of the last.
 */
package com.mf.yunniu.resident.contract.service.surrounding;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;

public class HistoryDetailContract {

    public interface IHistoryDetailView extends BaseView {

        void getWallPaperFailed(Throwable e);

        void result(BaseResponse baseResponse);
    }


    public static class HistoryDetailPresenter extends BasePresenter<IHistoryDetailView> {

        /**
         * Sends id to getdownLostFound. The raw BaseResponse goes to result(), and any
         * failure goes to getWallPaperFailed().
         */
        public void soldOut(int id) {
            NetworkApi.createService(ResApiService.class)
                    .getdownLostFound(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            // getView() is read when the response arrives, not when soldOut was
                            // called, so if it returns null by then the response is dropped
                            // without any callback.
                            if (getView() != null) {
                                getView().result(data);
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
