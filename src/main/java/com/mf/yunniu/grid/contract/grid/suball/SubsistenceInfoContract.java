/*
 * Backs a detail screen for one record. It fetches the record by integer id, deletes it by id, and
 * loads the same five lookup lists and resident search as the create/edit form. Each presenter
 * method builds an ApiService through NetworkApi and hands the call an anonymous BaseObserver via
 * NetworkApi.applySchedulers. That observer forwards the result to the view from getView(). A
 * failure from any request goes to getWallPaperFailed. The presenter holds no state, so callers
 * may run getData, getType and getResident in any order.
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
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicInfoBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTimeBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTypeBean;
import com.mf.yunniu.grid.bean.type.ResultTypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubsistenceInfoContract {
    /**
     * Has the same callback set as the create/edit view plus getSubAll for the fetched record.
     * Here getResult reports only the outcome of deleteData.
     */
    public interface ISubsistenceInfoView extends BaseView {
        void getSubAll(SubDynamicInfoBean bean);

        void getResult(BaseResponse baseResponse);

        void getWallPaperFailed(Throwable throwable);

        void getResultDelayTime(ResultDelayTimeBean bean);

        void getResultDelayType(ResultDelayTypeBean bean);

        void getCheckSituation(CheckSituationBean bean);

        void getResultType(ResultTypeBean bean);

        void getDynamicKindness(DynamicKindnessBean bean);

        void getResident(ResidentBean bean);
    }

    public static class SubsistenceInfoPresenter extends BasePresenter<ISubsistenceInfoView> {
        /**
         * Fetches a single record by id. The bean goes to getSubAll and errors go to
         * getWallPaperFailed. The id is passed through as given, with no check here.
         */
        public void getData(int id) {
            NetworkApi.createService(ApiService.class)
                    .getSubAll(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SubDynamicInfoBean>() {

                        @Override
                        public void onSuccess(SubDynamicInfoBean subDynamicInfoBean) {
                            // A null view means the response came too late to show. Skipping it
                            // avoids a NullPointerException.
                            if (getView() != null) {
                                getView().getSubAll(subDynamicInfoBean);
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
         * Sends a delete for this id and hands the raw BaseResponse to getResult. The view has to
         * read that response itself, because this callback is shared with nothing else in this
         * presenter and carries no record.
         */
        public void deleteData(int id) {
            NetworkApi.createService(ApiService.class)
                    .deleteSubAll(id)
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
         * Fires the same five independent lookups as the create/edit presenter. Each success
         * reaches its own callback as it completes, and each failure calls getWallPaperFailed, up
         * to five times per call.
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
         * Resident search with a fixed page 1 of size 1000, so only one page is ever requested. A
         * null name or id list is omitted from the JSON by Gson's default settings.
         */
        public void getResident(String name, List<Integer> ids) {
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(name);
            bean.setGridIds(ids);
            String gsonString = new Gson().toJson(bean);
            RequestBody body = RequestBody.create(gsonString, MediaType.parse("application/json; charset=utf-8"));
            // The paging values are repeated here as arguments besides the body. Changing one copy
            // without the other would send the server conflicting paging.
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
