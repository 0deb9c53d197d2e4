/*
 * Loads care records and care types for a view through two independent requests on ApiService.
 * getCareList sends paging and community filters to careList and delivers a CareListBean to the
 * view's careList, while getType calls careTypeList and delivers a CareTypeListBean to
 * careTypeList. Both failures go to getWallPaperFailed, and the presenter keeps no state, so the
 * two requests may complete in either order.
 */
package com.mf.yunniu.resident.contract.service.property;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.CareListBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;

/**
 * 物业 Contract
 */
public class PropertyExpContract {

    public static class PropertyExpPresenter extends BasePresenter<IPropertyExpView> {

        /**
         * Parameters are reordered on the way out: the method takes communityType before region,
         * but careList receives region before communityType. For example, getCareList(1, 10, 5,
         * "a", 3) calls careList(1, 10, 5, 3, "a").
         */
        public void getCareList(int pageNum, int pageSize, int communityId, String communityType, int region) {
            NetworkApi.createService(
                    ApiService.class
            )
                    .careList(pageNum, pageSize, communityId, region, communityType)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CareListBean>() {
                        @Override
                        public void onSuccess(CareListBean s) {
                            if (getView() != null) {
                                getView().careList(s);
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
         * Takes no arguments, so every call requests the same type list.
         */
        public void getType() {
            NetworkApi.createService(
                    ApiService.class
            )
                    .careTypeList()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CareTypeListBean>() {
                        @Override
                        public void onSuccess(CareTypeListBean s) {
                            if (getView() != null)
                                getView().careTypeList(s);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }


    }

    public interface IPropertyExpView extends BaseView {
        void getWallPaperFailed(Throwable e);

        void careList(CareListBean listBeans);

        void careTypeList(CareTypeListBean careTypeListBeans);
    }
}
