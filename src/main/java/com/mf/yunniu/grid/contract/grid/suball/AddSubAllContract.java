/*
 * Backs a form that creates or edits one record and fills its pickers. The presenter sends the
 * record bean as JSON to a create or an update endpoint, loads five lookup lists, and searches
 * residents. Each method builds an ApiService through NetworkApi and passes an anonymous
 * BaseObserver through NetworkApi.applySchedulers. That observer forwards the outcome to the view
 * returned by BasePresenter.getView(). Each success goes to its own typed callback, but a failure
 * from any request lands in getWallPaperFailed. The presenter keeps no state between calls and
 * imposes no order on the callbacks of different requests.
 */
package com.mf.yunniu.grid.contract.grid.suball;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.suball.AddSubDynamicBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTimeBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTypeBean;
import com.mf.yunniu.grid.bean.type.ResultTypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddSubAllContract {
    /**
     * Each success callback matches one presenter request. getWallPaperFailed is the shared
     * failure path for all of them, so it carries no hint of which request failed.
     */
    public interface IAddSubAllView extends BaseView {
        /**
         * Receives the raw response from both saveData and updateData, so this callback alone
         * cannot tell the view which of the two produced it.
         */
        void getResult(BaseResponse baseResponse);

        void getWallPaperFailed(Throwable throwable);

        void getResultDelayTime(ResultDelayTimeBean bean);

        void getResultDelayType(ResultDelayTypeBean bean);

        void getCheckSituation(CheckSituationBean bean);

        void getResultType(ResultTypeBean bean);

        void getDynamicKindness(DynamicKindnessBean bean);

        void getResident(ResidentBean bean);
    }

    /**
     * Adds no fields of its own; every call builds its own Gson and ApiService.
     */
    public static class AddSubAllPresenter extends BasePresenter<IAddSubAllView> {
        /**
         * Serializes the whole bean with a default Gson, which leaves out null fields, and posts
         * it to addSubAll. The outcome goes to getResult or getWallPaperFailed.
         */
        public void saveData(AddSubDynamicBean bean) {
            String gsonString = new Gson().toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
            NetworkApi.createService(ApiService.class)
                    .addSubAll(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // getView() can be null by the time the response arrives; checking
                            // drops the result instead of throwing NullPointerException.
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

        /**
         * Identical to saveData apart from calling updateSubAll, and it reports through the same
         * getResult callback.
         */
        public void updateData(AddSubDynamicBean bean) {
            String gsonString = new Gson().toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
            NetworkApi.createService(ApiService.class)
                    .updateSubAll(body)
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

        /**
         * Starts five separate lookups on one service instance, and each result goes to its own
         * callback without waiting for the others. Nothing links the five chains, so one failing
         * leaves the rest running. Each failure calls getWallPaperFailed separately, so one
         * getType call can produce up to five failure calls.
         */
        public void getType() {
            ApiService netWork = NetworkApi.createService(ApiService.class);
            netWork.getResultDelayTime().compose(NetworkApi.applySchedulers(new BaseObserver<ResultDelayTimeBean>() {
                @Override
                public void onSuccess(ResultDelayTimeBean resultDelayTimeBean) {
                    if (getView() != null) {
                        getView().getResultDelayTime(resultDelayTimeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            netWork.getResultDelayType().compose(NetworkApi.applySchedulers(new BaseObserver<ResultDelayTypeBean>() {
                @Override
                public void onSuccess(ResultDelayTypeBean resultDelayTypeBean) {
                    if (getView() != null) {
                        getView().getResultDelayType(resultDelayTypeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            netWork.getCheckSituation().compose(NetworkApi.applySchedulers(new BaseObserver<CheckSituationBean>() {
                @Override
                public void onSuccess(CheckSituationBean checkSituationBean) {
                    if (getView() != null) {
                        getView().getCheckSituation(checkSituationBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            netWork.getResultType().compose(NetworkApi.applySchedulers(new BaseObserver<ResultTypeBean>() {
                @Override
                public void onSuccess(ResultTypeBean resultTypeBean) {
                    if (getView() != null) {
                        getView().getResultType(resultTypeBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            netWork.getDynamicKindness().compose(NetworkApi.applySchedulers(new BaseObserver<DynamicKindnessBean>() {
                @Override
                public void onSuccess(DynamicKindnessBean dynamicKindnessBean) {
                    if (getView() != null) {
                        getView().getDynamicKindness(dynamicKindnessBean);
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
         * Searches residents by name within the given grid ids and asks for page 1 with a page
         * size of 1000. Only that single page is requested; no later page is ever fetched. Gson
         * leaves a null name or a null id list out of the body.
         */
        public void getResident(String name, List<Integer> ids) {
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(name);
            bean.setGridIds(ids);
            String gsonString = new Gson().toJson(bean);
            RequestBody body = RequestBody.create(gsonString, MediaType.parse("application/json; charset=utf-8"));
            // The page number and size travel both in the JSON body and as separate arguments to
            // selectReident. Keep the two pairs in step when changing either one.
            NetworkApi.createService(ApiService.class)
                    .selectReident(body, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean bean) {
                            if (getView() != null) {
                                getView().getResident(bean);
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
