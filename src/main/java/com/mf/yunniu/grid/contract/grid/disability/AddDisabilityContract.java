/*
 * Sends disability records to the server and loads the lookup data a disability form needs,
 * reporting every outcome through a view interface. The presenter serialises a bean to JSON with
 * Gson and posts it through a service built by NetworkApi. The call is passed through
 * applySchedulers together with a BaseObserver. Each success goes to one view method and every
 * failure goes to getWallPaperFailed. Replies reach the view only while getView() returns non-null
 * and are dropped otherwise. The presenter declares no fields of its own, so its methods can be
 * called in any order.
 */
package com.mf.yunniu.grid.contract.grid.disability;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disability.AddDisabiliyBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *
 *@decretion残疾
 *
 **/
public class AddDisabilityContract {
    /**
     * Callbacks the presenter invokes when a request finishes; getResult serves both save and
     * update, so the view cannot tell from the call alone which one answered.
     */
    public interface IAddDisabilityView extends BaseView {
        //获取结果码
        void getResult(BaseResponse resultBean);

        /**
         * Receives the disability type list requested by getType.
         */
        void getType(DisabilityBean typeBean);

        //获取补助类型
        void getSubsidyType(SubsidyTypeBean resultBean);
        /**
         * Receives the resident search result; the same method is called whatever searchValue and
         * gridIds were used.
         */
        void getResident(ResidentBean residentBean);

        //失败回调方法
        void getWallPaperFailed(Throwable error);
    }

    /**
     * Bound to IAddDisabilityView, so getView() hands back that interface type and its callbacks
     * can be called directly.
     */
    public static class AddDisabilityPresenter extends BasePresenter<AddDisabilityContract.IAddDisabilityView> {

        /**
         * Creates a record from the whole bean; a default Gson omits null fields, so unset bean
         * fields are left out of the JSON rather than sent as null.
         */
        public void saveData(AddDisabiliyBean addDisabiliyBean) {

                //json方式提交
                Gson mGson = new Gson();
                String mReqJson = mGson.toJson(addDisabiliyBean);
                // This overload takes the media type first; the body is the JSON text encoded as
                // UTF-8.
                RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mReqJson);

            // A fresh service is created on each call, and the chain is handed to applySchedulers
            // together with the observer that receives the reply.
            NetworkApi.createService(ApiService.class)
                    .AddDisability(mRequestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // If getView() returns null the reply is silently dropped; calling
                            // through a null view would otherwise throw a NullPointerException.
                            if (getView() != null) {
                                getView().getResult(result);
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
         * Builds the same JSON body and uses the same callbacks as saveData, with only the
         * endpoint differing, so the view gets getResult for both.
         */
        public void updateData(AddDisabiliyBean addDisabiliyBean) {

            //json方式提交
            Gson mGson = new Gson();
            String mReqJson = mGson.toJson(addDisabiliyBean);
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mReqJson);

            NetworkApi.createService(ApiService.class)
                    .updateDisability(mRequestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            if (getView() != null) {
                                getView().getResult(result);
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
         * Fetches only page 1, capped at 1000 matches, so residents beyond that are never
         * returned. gridIds are sent as grid ids.
         */
        public void getResident(String searchValue, List<Integer> gridIds) {
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(searchValue);
            selResidentBean.setGridIds(gridIds);
            Gson mGson = new Gson();
            String mReqJson = mGson.toJson(selResidentBean);
            // Companion.create takes the string first and the media type second, the reverse of
            // the call in saveData; both produce the same UTF-8 JSON body.
            RequestBody requestBody = RequestBody.Companion.create(mReqJson, MediaType.parse("application/json; charset=utf-8"));
            // Page 1 and size 1000 are sent both in the JSON body and as separate arguments, so
            // changing one place without the other sends two different values.
            NetworkApi.createService(ApiService.class)
                    .selectReident(requestBody,1,1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean result) {
                            if (getView() != null) {
                                getView().getResident(result);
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
         * Starts two independent requests on one service instance, so getType and getSubsidyType
         * can arrive in either order and one can succeed while the other fails.
         */
        public void getType() {

            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getDisabilityBean()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisabilityBean>() {
                        @Override
                        public void onSuccess(DisabilityBean result) {
                            if (getView() != null) {
                                getView().getType(result);
                            }
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // Both lookups report failure through this same callback, so the
                                // view learns which one failed only from the Throwable.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // Not chained to the request above; it is issued right away without waiting for the
            // disability types.
            apiService.getSubsidyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SubsidyTypeBean>() {
                        @Override
                        public void onSuccess(SubsidyTypeBean result) {
                            if (getView() != null) {
                                getView().getSubsidyType(result);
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
