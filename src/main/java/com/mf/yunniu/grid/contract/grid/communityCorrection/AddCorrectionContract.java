/*
 * Defines the view callbacks and the presenter for a screen that creates or edits a
 * community-correction record. The presenter turns each action into a request on ApiService,
 * composed with NetworkApi.applySchedulers and a BaseObserver. On success the observer calls the
 * matching get* callback, and on any failure it calls getWallPaperFailed. Before the form is
 * filled, getType loads five dictionary lists and getResident searches residents. saveData and
 * updateData then send the whole bean as a JSON body. Every callback first checks getView(), so
 * replies that arrive while it returns null are dropped.
 */
package com.mf.yunniu.grid.contract.grid.communityCorrection;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.AddCorrectionBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddCorrectionContract {

    /**
     * Implemented by the screen. Each method receives one kind of server reply, and the presenter
     * calls it only while getView() is non-null.
     */
    public interface IAddCorrectionView extends BaseView {
        /**
         * Receives the reply to both saveData and updateData, so this call alone does not tell the
         * implementation which of the two produced it.
         */
        void getResult(BaseResponse baseResponse);

        /**
         * Receives the sys_user_sex dictionary requested by getType.
         */
        void getType(TypeBean typeBean);
        /**
         * Receives the correction_correction_type dictionary. Like the other four dictionary
         * callbacks, it may arrive before or after its siblings, because getType does not order
         * the replies.
         */
        void getCorrectionType(TypeBean typeBean);

        /**
         * Receives the correction_concern_degree dictionary.
         */
        void getConcernDegree(TypeBean typeBean);
        /**
         * Receives the correction_termination_type dictionary.
         */
        void getTerminationType(TypeBean typeBean);

        /**
         * Receives the correction_crime_type dictionary.
         */
        void getCrimeType(TypeBean typeBean);

        /**
         * Receives the resident search result produced by getResident.
         */
        void getResident(ResidentBean residentBean);

        /**
         * Called when any request made by the presenter fails, with no indication of which one
         * failed. A single getType call can trigger it up to five times.
         */
        void getWallPaperFailed(Throwable error);
    }

    /**
     * Declares no fields of its own. Each method builds a fresh service and observer, so calls can
     * overlap and their replies are delivered independently.
     */
    public static class AddCorrectionPresenter extends BasePresenter<IAddCorrectionView> {

        /*
        保存数据
         */
        public void saveData(AddCorrectionBean correctionBean) {

            // The whole bean is serialized with default Gson settings, which leave out null
            // fields. Any field not set on the bean is therefore absent from the JSON rather than
            // sent as null.
            Gson gson=new Gson();
            String s = gson.toJson(correctionBean);
            // Sent as a UTF-8 JSON body. updateData and getResident use the same media type
            // string.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

            // Success goes to getResult and failure goes to getWallPaperFailed; both are skipped
            // when getView() is null.
            NetworkApi.createService(ApiService.class)
                    .addCommunityCorrection(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (getView() != null) {
                                getView().getResult(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /*
        修改数据
         */
        public void updateData(AddCorrectionBean correctionBean) {

            // Same serialization and callbacks as saveData. Only the service method differs:
            // updateCommunityCorrection here instead of addCommunityCorrection.
            Gson gson=new Gson();
            String s = gson.toJson(correctionBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

            NetworkApi.createService(ApiService.class)
                    .updateCommunityCorrection(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (getView() != null) {
                                getView().getResult(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /*
        获取性别及矫正相关字典类型
         */
        public void  getType(){
            // One service instance is shared by the five dictionary requests below. They are
            // started one after another without waiting for each other, so their replies can come
            // back in any order.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService
                    .getType("sys_user_sex")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getType(typeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // The correction_concern_degree list is routed to getConcernDegree rather than
            // getType, so each dictionary lands in its own callback.
            apiService
                    .getType("correction_concern_degree")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getConcernDegree(typeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            // Crime types go to getCrimeType. Each key string here is passed to ApiService.getType
            // unchanged.
            apiService
                    .getType("correction_crime_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getCrimeType(typeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));

            apiService
                    .getType("correction_termination_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getTerminationType(typeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // The last request fills getCorrectionType. Adding a sixth dictionary means adding a
            // request here and a matching method on IAddCorrectionView.
            apiService
                    .getType("correction_correction_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean typeBean) {
                            if (getView() != null) {
                                getView().getCorrectionType(typeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

        /*
        获取下列人员
         */
        public void getResident(String value,List<Integer> list){
            // Builds the search filter. value is the search text and list holds the grid ids; both
            // are handed to the bean's setters as given.
            SelResidentBean bean=new SelResidentBean();
            // Asks for page 1 with 1000 rows, so one call fetches at most that single page. The
            // same two numbers are also passed as the numeric arguments to selectReident below,
            // and the two places must be kept in step.
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(value);
            bean.setGridIds(list);

            Gson gson = new Gson();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // The reply goes to getResident, and a failure goes to getWallPaperFailed like every
            // other request in this presenter.
            NetworkApi.createService(ApiService.class)
                    .selectReident(body,1,1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean residentBean) {
                            if (getView() != null) {
                                getView().getResident(residentBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView() !=null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }


    }
}
