/*
 * Drives a resident filter view backed by two services. Grid structure lookups go through
 * ResApiService with a query map. House types, focus-person categories, business checks, agency
 * lists and organisation types go through ApiService. Every response is forwarded to a matching
 * view method only while getView() is non-null, and every failure goes to getWallPaperFailed. The
 * business check chains further work: when the server marks a house as a business, the presenter
 * itself starts the organisation-type and agency-list requests before reporting the check result,
 * so one call can produce up to three view callbacks.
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
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;

import java.util.Map;

public class ResidentScreenContract {
    public interface IResidentScreenView extends BaseView {
        void getWallPaper(StreetGridListBean streetGridListBean);

        void getHouseType(HouseTypeBean houseTypeBean);

        void getFocusPerson(FocusPersonBean focusPersonBean);

        void getWallPaperFailed(Throwable e);

        void getJudgeHouseIsBusiness(IsBusinessBean isBusinessBean);

        void getHouseAgencyList(HouseAgencyListBean agencyBean);

        void getOrgType(OrgTypeBean orgTypeBean);
    }

    public static class ResidentScreenPresenter extends BasePresenter<IResidentScreenView> {
        /**
         * Searches the organisation structure with the caller's map of query parameters; the map
         * is passed as-is, so its keys must be the ones getSearchOrgStructureGrid expects.
         */
        public void getWallPaper(Map<String, String> map) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getSearchOrgStructureGrid(map).compose(NetworkApi.applySchedulers(new BaseObserver<StreetGridListBean>() {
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
         * Walks one level down the structure through a different endpoint but reports through the
         * same getWallPaper callback. The view therefore handles search results and drill-down
         * results in one method and must track which one it asked for.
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
         * Starts two independent requests, house types and focus-person categories, on one
         * ApiService instance; they may complete in either order, and a failure of one does not
         * stop the other.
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

            apiService.getFocusPerson().compose(NetworkApi.applySchedulers(new BaseObserver<FocusPersonBean>() {
                @Override
                public void onSuccess(FocusPersonBean focusPersonBean) {
                    if (getView() != null) {
                        getView().getFocusPerson(focusPersonBean);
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
         * The observer captures houseId and reuses it for the agency-list follow-up, so both
         * requests refer to the same house.
         */
        public void getJudgeHouseIsBusiness(int houseId) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getJudgeHouseIsBusiness(houseId).compose(NetworkApi.applySchedulers(new BaseObserver<IsBusinessBean>() {
                @Override
                public void onSuccess(IsBusinessBean isBusinessBean) {
                    // When isData() is true, the two follow-up requests start before the view
                    // hears about the check, and they start even if no view is attached; when it
                    // is false, only getJudgeHouseIsBusiness reaches the view.
                    if (isBusinessBean.isData()){
                        getOrgType();
                        getHouseAgencyList(houseId);
                    }
                    // The check result is delivered after the follow-ups are started, but those
                    // are asynchronous and their callbacks can arrive before or after this one, so
                    // the view cannot assume agency or type data is present when this fires.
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
         * Also called from getJudgeHouseIsBusiness when a house is a business; each call issues a
         * fresh request and delivers the whole HouseAgencyListBean to the view.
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
