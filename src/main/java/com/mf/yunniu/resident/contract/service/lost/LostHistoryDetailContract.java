/*
 * Sends a cancelPeriphery request for one record id and hands the outcome to a view: the success
 * body goes to result, and any error goes to getWallPaperFailed. The presenter holds no state of
 * its own and builds a new service object on each call.
 */
package com.mf.yunniu.resident.contract.service.lost;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;

public class LostHistoryDetailContract {

    public static class LostHistoryDetailPresenter extends BasePresenter<ILostHistoryDetailView> {
        public void soldOut(int id) {
            NetworkApi.createService(ResApiService.class).cancelPeriphery(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse s) {
                            // getView() may be null when the reply comes back; the check drops the
                            // response instead of throwing.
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

    public interface ILostHistoryDetailView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void result(BaseResponse listBaseResponse);
    }
}
