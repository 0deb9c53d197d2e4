/*
 * Defines the callbacks and the presenter for one construction detail screen. The presenter
 * requests a record by id through getConstructionById and passes the ConstructionDetailBean to
 * getData, or passes the error to getWallPaperFailed, while a view is attached.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;

public class BuildingDetailContract {

    public interface IBuildingDetailView extends BaseView {
        void getData(ConstructionDetailBean bean);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class BuildingDetailPresenter extends BasePresenter<IBuildingDetailView> {


        /**
         * Despite its name, this fetches a single record through getConstructionById rather than a
         * list. The int id is forwarded unchanged, and the service decides what an unknown id
         * returns.
         */
        public void getConstructionList(int id) {
            NetworkApi.createService(ApiService.class)
                    .getConstructionById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionDetailBean>() {
                        @Override
                        public void onSuccess(ConstructionDetailBean bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
