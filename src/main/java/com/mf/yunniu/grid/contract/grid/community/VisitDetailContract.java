/*
 * Defines the callbacks and the presenter for one visit detail screen. The presenter loads the
 * visit by its string id and, separately, the "focus_person" type options. It delivers these to
 * getData and getType, and sends an error from either request to getWallPaperFailed. The two
 * requests run independently, so their replies can arrive in either order, and the view should
 * handle getData and getType separately.
 */
package com.mf.yunniu.grid.contract.grid.community;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.community.VisitDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class VisitDetailContract {

    public interface IVisitDetailView extends BaseView {
        void getData(VisitDetailBean bean);
        void getType(TypeBean bean);

        void getWallPaperFailed(Throwable throwable);

    }

    public static class VisitDetailPresenter extends BasePresenter<IVisitDetailView> {


        /**
         * Despite its name, this calls getVisitById with the string id unchanged and returns one
         * VisitDetailBean, not a list.
         */
        public void getConstructionList(String id) {
            NetworkApi.createService(ApiService.class)
                    .getVisitById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitDetailBean>() {
                        @Override
                        public void onSuccess(VisitDetailBean bean) {
                            // A reply that arrives after the view has gone is dropped by this
                            // check.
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
        /**
         * Uses the same fixed "focus_person" key as the visit add screen, so both screens ask for
         * the same set of type options.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("focus_person")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean bean) {
                            if (getView() != null) {
                                getView().getType(bean);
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
