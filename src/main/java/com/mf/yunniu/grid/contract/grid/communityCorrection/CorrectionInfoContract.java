/*
 * Defines the view callbacks and the presenter for a screen that shows a single
 * community-correction record. getCorrections fetches the record by id, and deleteCorrection
 * removes it. getType loads the same five dictionary lists as AddCorrectionPresenter. Each request
 * goes through ApiService with NetworkApi.applySchedulers and a BaseObserver. Its success handler
 * calls the matching view method and its failure handler calls getWallPaperFailed; both are
 * skipped when getView() is null. Nothing orders these requests, so the view must accept their
 * replies in any order.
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
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

public class CorrectionInfoContract {

    /**
     * Implemented by the detail screen. Its dictionary and resident callbacks mirror those of
     * IAddCorrectionView one for one.
     */
    public interface ICorrectionInfoView extends BaseView {
        /**
         * Receives the server's reply to deleteCorrection.
         */
        void getResult(BaseResponse baseResponse);

        /**
         * Receives the sys_user_sex dictionary from getType.
         */
        void getType(TypeBean typeBean);

        void getConcernDegree(TypeBean typeBean);
        void getCorrectionType(TypeBean typeBean);

        /**
         * Receives the correction_termination_type dictionary from getType.
         */
        void getTerminationType(TypeBean typeBean);

        void getCrimeType(TypeBean typeBean);

        void getResident(ResidentBean residentBean);

        /**
         * Receives the record fetched by getCorrections.
         */
        void getCorrectionById(CorrectionDetailBean bean);

        /**
         * Reports a failure from any of this presenter's requests without saying which one failed.
         */
        void getWallPaperFailed(Throwable error);
    }

    /**
     * Declares no fields. Each call creates its own service and observer, so a fetch, a delete and
     * the dictionary loads can all be in flight at once.
     */
    public static class CorrectionInfoPresenter extends BasePresenter<ICorrectionInfoView> {

        /*
        获取数据
         */
        public void getCorrections(String id) {

            // Callers must supply the record's id, which is passed to getCommunityCorrectionById
            // as given. The reply reaches the view only through getCorrectionById.
            NetworkApi.createService(ApiService.class)
                    .getCommunityCorrectionById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CorrectionDetailBean>() {

                        @Override
                        public void onSuccess(CorrectionDetailBean data) {
                            if (getView() != null) {
                                getView().getCorrectionById(data);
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
        删除数据
         */
        public void deleteCorrection(String id) {

            Gson gson=new Gson();

            // Deletes by id alone, with no request body. The reply goes to getResult, and nothing
            // is refetched here, so the view must act on that reply itself.
            NetworkApi.createService(ApiService.class)
                    .deleteCommunityCorrection(id)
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
            // Uses the same five dictionary keys and callbacks as AddCorrectionPresenter.getType.
            // The requests start back to back on one service instance and finish independently.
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

            // The concern-degree list goes to getConcernDegree; a failure here does not stop the
            // remaining requests.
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

            // Crime types are routed to getCrimeType.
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

            // Termination types are routed to getTerminationType.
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
            // The correction-type list is requested last, but it may still arrive first, since no
            // request waits on another.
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


    }
}
