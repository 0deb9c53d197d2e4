/*
 * Reads and updates one construction item for the resident's own list. The detail request goes
 * through ApiService.getConstructionDetailById and returns a ConstructionDetailBean. The update
 * request goes through ApiService.updateConstructionDetail and returns a BaseResponse. Each
 * reports to its own view method, and both share getWallPaperFailed for errors. The presenter
 * keeps no state between calls, so after an update the view has to call getWallPaper again if it
 * wants fresh detail.
 */
package com.mf.yunniu.resident.contract.service.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;

public class MyBuildingDetailContract {

    public interface IMyBuildingDetailView extends BaseView {

        void getConstructionDetail(ConstructionDetailBean result);

        void updateConstructionDetail(BaseResponse result);

        /**
         * Both requests report failures here, so the view cannot tell from this callback whether
         * the load or the update failed.
         */
        void getWallPaperFailed(Throwable e);
    }


    /**
     * Both methods take the same id, so a screen normally loads with getWallPaper and then updates
     * that same item with abandonWish.
     */
    public static class MyBuildingDetailPresenter extends BasePresenter<IMyBuildingDetailView> {

        /**
         * Fetches the construction detail and delivers it to getConstructionDetail.
         */
        public void getWallPaper(int id) {
            NetworkApi.createService(ApiService.class)
                    .getConstructionDetailById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ConstructionDetailBean>() {
                        @Override
                        public void onSuccess(ConstructionDetailBean result) {
                            if (getView() != null) {
                                getView().getConstructionDetail(result);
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
         * Sends only the id to updateConstructionDetail. The server decides what change to make,
         * and the view gets the BaseResponse through updateConstructionDetail.
         */
        public void abandonWish(int id) {
            NetworkApi.createService(ApiService.class)
                    .updateConstructionDetail(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                getView().updateConstructionDetail(result);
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
