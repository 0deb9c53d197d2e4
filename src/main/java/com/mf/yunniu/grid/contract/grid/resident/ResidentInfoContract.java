/*
 * Loads the column layout and stored values for one resident, and deletes residents, passing each
 * server response to IResidentInfoView. Column lists are cached in a static map shared by every
 * ResidentInfoPresenter instance, so a deptId fetched successfully once is answered from memory
 * for the rest of the process. delResident and getResidentId go to the network on every call. Each
 * callback checks getView() for null before use, and all failures go to getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.resident;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;

import java.util.HashMap;
import java.util.Map;

public class ResidentInfoContract {
    public interface IResidentInfoView extends BaseView {

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);

        void getTableColumnList(TableCoListBean bean);

        void getTableValue(TableValueBean bean);
    }

    public static class ResidentInfoPresenter extends BasePresenter<IResidentInfoView> {
        /**
         * Keyed by deptId as a decimal string, so deptId 12 becomes the key "12". This class only
         * adds entries and never removes them, so a changed column layout on the server is not
         * picked up while the process lives.
         */
        static Map<String, TableCoListBean> residentTableCoListMap = new HashMap<>();

        public void getTable(int deptId) {
            // On a cache hit, getTableColumnList is called synchronously before getTable returns.
            // On a miss, it is called later when the response arrives.
            if (residentTableCoListMap.containsKey("" + deptId)) {
                if (getView() != null) {
                    getView().getTableColumnList(residentTableCoListMap.get("" + deptId));
                }
            }else {
                NetworkApi.createService(ApiService.class)
                        .getTableColumnList(101, deptId)
                        .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                            @Override
                            public void onSuccess(TableCoListBean bean) {
                                // Only responses where isOk() is true are cached, so an error
                                // response reaches the view once and the next call tries the
                                // network again. Two calls for the same deptId made before the
                                // first response both go to the network, and the later put
                                // replaces the earlier entry.
                                if (bean.isOk()) {
                                    residentTableCoListMap.put("" + deptId, bean);
                                }
                                if (getView() != null) {
                                    getView().getTableColumnList(bean);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (getView() != null) {
                                    getView().getWallPaperFailed(throwable);
                                }
                            }
                        }));
            }
        }

        /**
         * The delete result comes back through getResult, and the view has to read the
         * BaseResponse to see whether the server accepted it.
         */
        public void delResident(int residentId) {
            NetworkApi.createService(ApiService.class)
                    .delResidentId(residentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

        public void getResidentId(int residentId) {
            NetworkApi.createService(ApiService.class)
                    .getResidentId(residentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableValueBean>() {

                        @Override
                        public void onSuccess(TableValueBean bean) {
                            if (getView() != null) {
                                getView().getTableValue(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }
    }
}
