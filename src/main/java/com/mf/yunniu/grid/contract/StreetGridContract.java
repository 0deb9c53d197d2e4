/*
 * Loads grid structure, house-type and house business data for a view. Structure requests use
 * ResApiService with a query map, and the other lookups use ApiService. Responses go to matching
 * view methods while a view is attached, and every failure goes to getWallPaperFailed. As in
 * ResidentScreenContract, the business check starts the organisation-type and agency-list requests
 * itself when the house is a business, so one call can produce three view callbacks.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;
import com.mf.yunniu.grid.bean.grid.building.IsBusinessBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrgTypeBean;

import java.util.Map;

public class StreetGridContract {
    public interface IStreetGridView extends BaseView {
        void getWallPaper(StreetGridListBean streetGridListBean);

        void getHouseType(HouseTypeBean houseTypeBean);

        void getWallPaperFailed(Throwable e);

        void getJudgeHouseIsBusiness(IsBusinessBean isBusinessBean);

        void getHouseAgencyList(HouseAgencyListBean agencyBean);

        void getOrgType(OrgTypeBean orgTypeBean);
    }

    public static class StreetGridPresenter extends BasePresenter<IStreetGridView> {
        /**
         * Unlike its counterpart in ResidentScreenContract, this calls getNextStructure, the same
         * endpoint as the method below, so both methods send the same request for the same map.
         */
        public void getWallPaper(Map<String, String> map) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getNextStructure(map).compose(NetworkApi.applySchedulers(new BaseObserver<StreetGridListBean>() {
                @Override
                public void onSuccess(StreetGridListBean streetGridListBean) {
                    if (getView() != null) {
                        getView().getWallPaper(streetGridListBean);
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
         * Both structure methods feed getWallPaper, so the view sees every structure level through
         * one callback and must keep its own record of which level it asked for.
         */
        public void getNextStructure(Map<String, String> map) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getNextStructure(map).compose(NetworkApi.applySchedulers(new BaseObserver<StreetGridListBean>() {
                @Override
                public void onSuccess(StreetGridListBean streetGridListBean) {
                    if (getView() != null) {
                        getView().getWallPaper(streetGridListBean);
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
         * Only the house-type list is requested here; this contract has no focus-person request.
         */
        public void getType() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHouseType().compose(NetworkApi.applySchedulers(new BaseObserver<HouseTypeBean>() {
                @Override
                public void onSuccess(HouseTypeBean houseTypeBean) {
                    if (getView() != null) {
                        getView().getHouseType(houseTypeBean);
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
         * The observer captures houseId and reuses it for the agency-list follow-up.
         */
        public void getJudgeHouseIsBusiness(int houseId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getJudgeHouseIsBusiness(houseId).compose(NetworkApi.applySchedulers(new BaseObserver<IsBusinessBean>() {
                @Override
                public void onSuccess(IsBusinessBean isBusinessBean) {
                    // A true isData() starts the organisation-type and agency-list requests for
                    // this house before the check result is delivered, even with no view attached;
                    // false skips both.
                    if (isBusinessBean.isData()){
                        getOrgType();
                        getHouseAgencyList(houseId);
                    }
                    // The follow-up responses are asynchronous and may reach the view before or
                    // after this callback.
                    if (getView() != null) {
                        getView().getJudgeHouseIsBusiness(isBusinessBean);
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
         * Each call issues a fresh request and hands the whole HouseAgencyListBean to the view;
         * calling it again for another house does not cancel an earlier request still in flight.
         */
        public void getHouseAgencyList(int houseId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHouseAgencyList(houseId).compose(NetworkApi.applySchedulers(new BaseObserver<HouseAgencyListBean>() {
                @Override
                public void onSuccess(HouseAgencyListBean houseAgencyListBean) {
                    if (getView() != null) {
                        getView().getHouseAgencyList(houseAgencyListBean);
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
         * The request takes no arguments, and every business check that returns true fetches it
         * again.
         */
        public void getOrgType() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getOrgType().compose(NetworkApi.applySchedulers(new BaseObserver<OrgTypeBean>() {
                @Override
                public void onSuccess(OrgTypeBean orgTypeBean) {
                    if (getView() != null) {
                        getView().getOrgType(orgTypeBean);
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
