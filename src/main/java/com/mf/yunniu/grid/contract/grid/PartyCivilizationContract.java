/*
 * Fetches one ranking list for a year, month and rank type through getRank, and hands it to the
 * view's getData or the error to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;

import io.reactivex.Observable;

public class PartyCivilizationContract {
    public interface IPartyCivilizationView extends BaseView {
        void getWallPaperFailed(Throwable throwable);

        void getData(CivilizationListBean data);
    }

    public static class PartyCivilizationPresenter extends BasePresenter<IPartyCivilizationView> {

        /**
         * The three arguments go to getRank unchanged, with a fixed 2 as the fourth argument.
         * Because the parameters are boxed Integer values, a null is passed through as is.
         */
        public void getPartyCivilization(Integer year, Integer month, Integer rankType) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Observable<CivilizationListBean> observable = apiService.getRank(year, month, rankType, 2);
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<CivilizationListBean>() {
                @Override
                public void onSuccess(CivilizationListBean data) {
                    // The list is dropped when getView() returns null, rather than being called
                    // through a null reference.
                    if (getView() != null) {
                        getView().getData(data);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));
        }
    }
}
