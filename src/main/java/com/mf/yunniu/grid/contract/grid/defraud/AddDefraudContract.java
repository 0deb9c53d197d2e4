/*
 * Presenter for the fraud case add or edit form. It serializes an AddDefraudBean to JSON and posts
 * it to addDefraud or updateDefraud, fetches the sys_user_sex dictionary, and runs a resident
 * search limited to given grids. In each method a service comes from NetworkApi.createService, the
 * call is composed with applySchedulers and a BaseObserver, and success or failure is passed to
 * the IAddDefraudView held by BasePresenter. A response that arrives after the view is gone is
 * silently discarded. Every failure, whichever request caused it, reaches the view through
 * getWallPaperFailed.
 */
package com.mf.yunniu.grid.contract.grid.defraud;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.defraud.AddDefraudBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddDefraudContract {

    public interface IAddDefraudView extends BaseView {

        /**
         * Both saveData and updateData report here, so this callback alone does not tell a create
         * from an update.
         */
        void getResult(BaseResponse ITEM);

        void getResident(ResidentBean ITEM);

        void getType(TypeBean ITEM);

        /**
         * One failure callback serves all four requests of this presenter.
         */
        void getWallPaperFailed(Throwable e);
    }

    public static class AddDefraudPresenter extends BasePresenter<AddDefraudContract.IAddDefraudView> {

        //新增,将表单类转换成json,通过RequestBody传到服务器。
        public void saveData(AddDefraudBean bean) {

            // Default Gson turns the bean into a JSON object and skips fields that are null.
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // Wraps the JSON string as a request body with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            NetworkApi.createService(ApiService.class)
                    .addDefraud(body)
                    .compose(NetworkApi.<BaseResponse>applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse cultBeans) {
                            // getView() is null once the view has detached, so the response is
                            // dropped instead of causing a null dereference.
                            if (getView() != null)
                                getView().getResult(cultBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Identical to saveData except that it posts to updateDefraud; the response still goes to
         * getResult.
         */
        public void updateData(AddDefraudBean bean) {

            Gson gson = new Gson();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            NetworkApi.createService(ApiService.class)
                    .updateDefraud(body)
                    .compose(NetworkApi.<BaseResponse>applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse cultBeans) {
                            if (getView() != null)
                                getView().getResult(cultBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * The dictionary key is fixed to sys_user_sex, so callers pass nothing and read the list
         * in getType.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("sys_user_sex")
                    .compose(NetworkApi.<TypeBean>applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean cultBeans) {
                            if (getView() != null)
                                getView().getType(cultBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 获取人员
         */
        public void getResident(String str, List<Integer> gridIds) {
            // The paging values 1 and 1000 appear both in the body and as the selectReident
            // arguments, so one call requests only the first page. If 1500 residents match, only
            // up to 1000 come back.
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(str);
            // The search text and grid ids come straight from the caller; null values are left out
            // of the JSON by default Gson.
            bean.setGridIds(gridIds);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.Companion.create(json, MediaType.parse("application/json; charset=utf-8"));

            NetworkApi.createService(ApiService.class)
                    .selectReident(body, 1, 1000)
                    .compose(NetworkApi.<ResidentBean>applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean cultBeans) {
                            if (getView() != null)
                                getView().getResident(cultBeans);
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
