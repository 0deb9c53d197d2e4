/*
 * Fetches one lost-and-found record by id through getLostFoundById and delivers the
 * LostFoundDetailBean to resultLostFoundById, or the error to getWallPaperFailed. It sends the
 * same request as LostFoundDetailContract's presenter and differs only in the view interface it
 * reports to. A class of the same name in the lost package instead calls cancelPeriphery.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;

public class LostHistoryDetailContract {

    public static class LostHistoryDetailPresenter extends BasePresenter<ILostHistoryDetailView> {
        /**
         * The id is forwarded without validation, and no state is stored, so each call is a
         * separate request.
         */
        public void getLostFoundById(int id) {
            NetworkApi.createService(ResApiService.class).getLostFoundById(id).
                    compose(NetworkApi.applySchedulers(new BaseObserver<LostFoundDetailBean>() {
                        @Override
                        public void onSuccess(LostFoundDetailBean s) {
                            // A null view drops the reply.
                            if (getView() != null)
                                getView().resultLostFoundById(s);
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

        void resultLostFoundById(LostFoundDetailBean lostFoundDetailBean);
    }
}
