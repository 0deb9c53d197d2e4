/*
 * Asks the server, via cancelPeriphery, to act on one record id and forwards the outcome to the
 * view: result on success, getWallPaperFailed on error. The presenter holds no fields, so each
 * soldOut call is a separate request.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;

public class HistoryDetailContract {

    public static class HistoryDetailPresenter extends BasePresenter<IHistoryDetailView> {
        /**
         * Calling twice with the same id sends two requests; nothing here suppresses repeats.
         */
        public void soldOut(int id) {
            NetworkApi.createService(ResApiService.class).cancelPeriphery(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse s) {
                            // A null view drops the reply without error.
                            if (getView() != null)
                                getView().result(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }

    public interface IHistoryDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void result(BaseResponse listBaseResponse);
    }
}
