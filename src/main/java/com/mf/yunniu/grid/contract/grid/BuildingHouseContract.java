/*
 * Loads lookup data for a building and house form through three requests to ApiService. getType
 * starts two independent requests, one for house types and one for building types. getDeptTree
 * fetches the department tree on its own. Each success goes to its own IBuildingHouseView method,
 * and every failure goes to getWallPaperFailed. The presenter keeps no state, so the methods can
 * be called in any order or repeated.
 */
package com.mf.yunniu.grid.contract.grid;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;

import io.reactivex.Observable;

public class BuildingHouseContract {
    public interface IBuildingHouseView extends BaseView {
        void getWallPaperFailed(Throwable throwable);

        void getBuildingType(BulidingTypeBean data);

        void getHouseType(HouseTypeBean houseTypeBean);

        void getDeptTree(DeptChildrenBean deptChildrenBean);
    }

    public static class BuildingHousePresenter extends BasePresenter<IBuildingHouseView> {
        /**
         * Both requests start one after the other, and neither waits for the first to finish.
         * Nothing here orders their callbacks, so getBuildingType may arrive before getHouseType,
         * and one request can fail while the other succeeds.
         */
        public void getType() {
            ApiService apiService = NetworkApi.createService(ApiService.class);

            //房屋类型
            Observable<HouseTypeBean> observable = apiService.getHouseType();
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<HouseTypeBean>() {
                @Override
                public void onSuccess(HouseTypeBean houseTypeBean) {
                    // When getView() returns null the result is dropped rather than called through
                    // a null reference.
                    if (getView() != null) {
                        getView().getHouseType(houseTypeBean);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(t);
                    }
                }
            }));

            //房屋所在楼栋类型
            Observable<BulidingTypeBean> observable1 = apiService.getBuildingType();
            // This request shares the failure callback with the house-type request, so a single
            // getWallPaperFailed does not say which list is missing.
            observable1.compose(NetworkApi.applySchedulers(new BaseObserver<BulidingTypeBean>() {
                @Override
                public void onSuccess(BulidingTypeBean bulidingTypeBean) {
                    if (getView() != null) {
                        getView().getBuildingType(bulidingTypeBean);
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

        /**
         * This call does not depend on getType, so the tree can be loaded without the type lists.
         * A failure here reaches the same getWallPaperFailed as the type requests.
         */
        public void getDeptTree() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Observable<DeptChildrenBean> observable = apiService.getDeptTree();
            observable.compose(NetworkApi.applySchedulers(new BaseObserver<DeptChildrenBean>() {
                @Override
                public void onSuccess(DeptChildrenBean res) {
                    if (getView() != null) {
                        getView().getDeptTree(res);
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
