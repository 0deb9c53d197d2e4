/*
 * Presenter for the resident home page, which loads the lookup data the page needs in one call.
 * getType starts five independent requests from one ApiService: building types, house types, the
 * street tree, house address types and the community list. Each success reaches its own
 * IResidentMainView callback, and any failure reaches getWallPaperFailed, so several failures mean
 * several calls to it. Nothing here waits for the five replies or puts them in order.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.bean.type.HouseAddressTypeBean;
import com.mf.yunniu.utils.MMKVUtils;

/**
 * 居民主页
 */

public class ResidentMainContract {
    /**
     * getBuildingType, getHouseType, getStreetTree, getHouseAddressType and getCommunityList each
     * receive exactly one of the five replies that getType requests.
     */
    public interface IResidentMainView extends BaseView {
        void getWallPaper(WallPaperResponse mannagerTabsABean);

        void getWallPaperFailed(Throwable e);
        void getBuildingType(BulidingTypeBean bulidingTypeBean);
        void getCommunityList(CommunityListBean communityListBean);

        void getHouseType(HouseTypeBean houseTypeBean);

        void getStreetTree(StreetTreeBean streetTreeBean);

        void getHouseAddressType(HouseAddressTypeBean houseAddressTypeBean);

        void getMatter(GridEventBean gridEventBean);

    }

    public static class ResidentMainPresenter extends BasePresenter<IResidentMainView> {


        /**
         * All five requests share one service instance and start one after another without waiting
         * for each other. A failure in one does not stop the others, and the view may receive the
         * successes in any order.
         */
        public void getType() {
            ApiService mApiService = NetworkApi.createService(ApiService.class);
            mApiService.getBuildingType().compose(NetworkApi.applySchedulers(new BaseObserver<BulidingTypeBean>() {
                @Override
                public void onSuccess(BulidingTypeBean politicsTypeBean) {
                    if (getView() != null) {
                        getView().getBuildingType(politicsTypeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

            // House types are requested independently of the building types above and arrive at
            // getHouseType.
            mApiService.getHouseType().compose(NetworkApi.applySchedulers(new BaseObserver<HouseTypeBean>() {
                @Override
                public void onSuccess(HouseTypeBean politicsTypeBean) {
                    if (getView() != null) {
                        getView().getHouseType(politicsTypeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

            mApiService.getStreetTree().compose(NetworkApi.applySchedulers(new BaseObserver<StreetTreeBean>() {
                @Override
                public void onSuccess(StreetTreeBean streetTreeBean) {
                    if (getView() != null) {
                        getView().getStreetTree(streetTreeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

            // House address types use their own bean type, HouseAddressTypeBean, and their own
            // callback.
            mApiService.getHouseAddressType().compose(NetworkApi.applySchedulers(new BaseObserver<HouseAddressTypeBean>() {
                @Override
                public void onSuccess(HouseAddressTypeBean streetTreeBean) {
                    if (getView() != null) {
                        getView().getHouseAddressType(streetTreeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

            // The community list is keyed by the deptId read through MMKVUtils, with -1 passed as
            // the default value. Unlike the other contracts, the caller supplies no id here.
            mApiService.getCommunityList(MMKVUtils.getInteger("deptId", -1)).compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                @Override
                public void onSuccess(CommunityListBean communityListBean) {
                    if (getView() != null) {
                        getView().getCommunityList(communityListBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failure here reaches the same getWallPaperFailed as the other four
                    // requests, so it cannot be told apart from them by the callback alone.
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
        }

    }
}
