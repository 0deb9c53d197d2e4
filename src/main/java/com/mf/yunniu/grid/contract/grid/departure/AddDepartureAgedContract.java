/*
 * Defines the view callbacks and the presenter for a form that adds, edits or deletes an elderly
 * departure record and searches residents to fill it in. Each presenter method builds a request,
 * sends it through a newly created ApiService, and passes the parsed reply to the attached view
 * through one matching callback. Add and edit both post the bean as a JSON body and both answer
 * through getResult, while delete answers through getResultDelete. The presenter keeps no state of
 * its own beyond the view held by BasePresenter, so its methods can be called in any order.
 */
package com.mf.yunniu.grid.contract.grid.departure;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.departure.AddDepartureAgedBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 年老人离开网格
 */
public class AddDepartureAgedContract {
    /**
     * Implemented by the screen. Each callback receives the outcome of one presenter request, and
     * a failure of any request arrives through getWallPaperFailed.
     */
    public interface IAddDepartureAgedView extends BaseView {
        //提交新增或者编辑
        void getResult(BaseResponse baseResponse);

        //查询居民
        void getResident(ResidentBean residentBean);

        //删除
        void getResultDelete(BaseResponse baseResponse);

        /**
         * All four requests share this callback, so the view cannot tell from the throwable alone
         * which request failed.
         */
        void getWallPaperFailed(Throwable e);

    }
    public static class AddDepartureAgedPresenter extends BasePresenter<IAddDepartureAgedView> {
        //添加
        public void saveData(AddDepartureAgedBean departureBean) {
            // Gson leaves out null fields by default, so unset bean properties are missing from
            // the JSON body rather than sent as null.
            Gson gson = new Gson();
            String strEntity = gson.toJson(departureBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class)
                    .AddDepartureAged(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // The reply can arrive after the screen has gone. If no view is
                            // attached, the result is dropped without any callback.
                            if (getView() != null) {
                                getView().getResult(baseResponse);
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
        //编辑
        public void updateData(AddDepartureAgedBean departureBean) {
            Gson gson = new Gson();
            String strEntity = gson.toJson(departureBean);
            // This uses the same JSON encoding as saveData, and only the endpoint differs. The
            // reply reaches the same getResult callback, so the view must remember whether it
            // asked to add or to edit.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            NetworkApi.createService(ApiService.class)
                    .UpdateDepartureAged(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null) {
                                getView().getResult(baseResponse);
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

        // 查询居民
        public void getResident(String searchValue, List<Integer> gridIds) {

            // The request asks for page 1 with 1000 rows, set both in the body and as the two
            // extra selectReident arguments. A search matching, say, 1200 residents therefore asks
            // for only the first 1000, and no later page is ever requested.
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            // If searchValue or gridIds is null, Gson leaves it out of the JSON rather than
            // sending it as null.
            bean.setSearchValue(searchValue);
            bean.setGridIds(gridIds);
            Gson gson = new Gson();
            String strEntity = gson.toJson(bean);
            RequestBody requestBody = RequestBody.Companion.create(strEntity, MediaType.parse("application/json; charset=utf-8"));

            NetworkApi.createService(ApiService.class)
                    .selectReident(requestBody, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean residentBean) {
                            if (getView() != null) {
                                getView().getResident(residentBean);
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

        //根据id删除
        public void deleteByViceId(int id) {
            // Only the id is sent, with no body. Success is reported through getResultDelete
            // instead of getResult, so the view can tell a delete from a save.
            NetworkApi.createService(ApiService.class)
                    .deleteByViceId(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null) {
                                getView().getResultDelete(baseResponse);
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
