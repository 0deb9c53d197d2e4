/*
 * Presenter for a cult record's detail screen: it fetches one record by id, deletes a record by id
 * and loads the sys_user_sex dictionary list. Each request is built through NetworkApi and
 * ApiService, wrapped by applySchedulers in a BaseObserver, and its outcome is forwarded to the
 * attached ICultInfoView, or dropped when getView() is null. Failures of every request go to
 * getWallPaperFailed, while a delete's response arrives through getResult.
 */
package com.mf.yunniu.grid.contract.grid.cult;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.cult.CultDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class CultInfoContract {
    public interface ICultInfoView extends BaseView {

        void getResult(BaseResponse ITEM);

        void getCultById(CultDetailBean ITEM);

        void getResident(ResidentBean ITEM);

        void getType(TypeBean ITEM);

        void getWallPaperFailed(Throwable e);
    }

    /**
     * Present实现对象
     */
    public static class CultInfoPresenter extends BasePresenter<ICultInfoView> {
        /**
         * The id is passed unchanged as a string to getCultById, and the parsed CultDetailBean is
         * delivered through getCultById on the view.
         */
        public void getCults(String id) {

            NetworkApi.createService(ApiService.class)
                    .getCultById(id)
                    .compose(NetworkApi.<CultDetailBean>applySchedulers(new BaseObserver<CultDetailBean>() {
                        @Override
                        public void onSuccess(CultDetailBean cultDetailBean) {
                            // Guards against a view that was detached while the request was
                            // pending.
                            if (getView() != null)
                                getView().getCultById(cultDetailBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Deletion needs only the id; the server's BaseResponse goes to getResult, the one
         * callback this presenter uses for it.
         */
        public void deleteCult(String id) {

            Gson gson = new Gson();

            NetworkApi.createService(ApiService.class)
                    .deleteCult(id)
                    .compose(NetworkApi.<BaseResponse>applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null)
                                getView().getResult(baseResponse);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Same dictionary request as in the add form, with the fixed key sys_user_sex; the result
         * goes to getType on the view.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("sys_user_sex")
                    .compose(NetworkApi.<TypeBean>applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null)
                                getView().getType(typeBean);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
