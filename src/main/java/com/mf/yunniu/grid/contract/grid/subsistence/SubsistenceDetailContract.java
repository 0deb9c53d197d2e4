/*
 * Declares the view callbacks and the presenter for a screen that shows one subsistence record and
 * can delete it. getSubsistence fetches the record by id and passes it to the view,
 * deleteSubsistence removes it and reports through getResult, and getType loads the same eight
 * lookup lists as the add/edit presenter, each to its own callback. Every request is independent,
 * every failure goes to getWallPaperFailed, and each reply is dropped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.subsistence;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.subsistence.SubsistenceDetailBean;
import com.mf.yunniu.grid.bean.type.DifficultyDegreeBean;
import com.mf.yunniu.grid.bean.type.DifficultyReasonBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.EmploymentStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.InvestigationResultBean;
import com.mf.yunniu.grid.bean.type.RelationshipBean;
import com.mf.yunniu.grid.bean.type.SupportTypeBean;

public class SubsistenceDetailContract {
    /**
     * Callbacks the presenter invokes as requests finish; unlike the add screen there is only one
     * BaseResponse callback here, and deletion is its only caller.
     */
    public interface ISubsistenceDetailView extends BaseView{
        void getSupportType(SupportTypeBean type);
        void getHealthyType(HealthyTypeBean type);
        void getDifficultyReason(DifficultyReasonBean type);
        void getDifficultyDegree(DifficultyDegreeBean type);
        void getInvestigationResult(InvestigationResultBean type);
        void getRelationship(RelationshipBean type);
        void getEmploymentStatus(EmploymentStatusBean type);
        void getEducation(EducationBean type);
        void getSubsistence(SubsistenceDetailBean bean);
        void getResult(BaseResponse bean);
        /**
         * Shared error sink for the record fetch, the deletion and all eight lookups.
         */
        void getWallPaperFailed(Throwable e);
    }
    /**
     * Holds no state beyond the view reference from BasePresenter, so the record fetch and the
     * lookups may be started in either order. Because replies arrive independently, the screen may
     * receive the record before or after the lookup lists.
     */
    public static class SubsistenceDetailPresenter extends BasePresenter<SubsistenceDetailContract.ISubsistenceDetailView> {
        /**
         * Fetches one record by id and passes the parsed SubsistenceDetailBean straight to the
         * view; nothing is cached here, so each call makes a fresh request.
         */
        public void getSubsistence(int id){
            NetworkApi.createService(ApiService.class).getSubsistence(id).compose(NetworkApi.applySchedulers(new BaseObserver<SubsistenceDetailBean>() {
                @Override
                public void onSuccess(SubsistenceDetailBean response) {
                    // Skips delivery when the screen detached while the request was in flight,
                    // instead of calling into a missing view.
                    if (getView() != null) {
                        getView().getSubsistence(response);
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
         * Deletes the record with the given id; the outcome reaches the view later and only
         * through getResult or getWallPaperFailed.
         */
        public void deleteSubsistence(int id){
            NetworkApi.createService(ApiService.class).deleteSubsistence(id).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (getView() != null) {
                        getView().getResult(response);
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
         * Starts eight lookup requests back to back on one service instance without waiting
         * between them. Each reply goes to its own typed callback, and a failure in one does not
         * stop the others, so several getWallPaperFailed calls can arrive.
         */
        public void getType(){
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getSupportType().compose(NetworkApi.applySchedulers(new BaseObserver<SupportTypeBean>() {
                @Override
                public void onSuccess(SupportTypeBean response) {
                    if (getView() != null) {
                        getView().getSupportType(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getHealthyType().compose(NetworkApi.applySchedulers(new BaseObserver<HealthyTypeBean>() {
                @Override
                public void onSuccess(HealthyTypeBean response) {
                    if (getView() != null) {
                        getView().getHealthyType(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getDifficultyReason().compose(NetworkApi.applySchedulers(new BaseObserver<DifficultyReasonBean>() {
                @Override
                public void onSuccess(DifficultyReasonBean response) {
                    if (getView() != null) {
                        getView().getDifficultyReason(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getDifficultyDegree().compose(NetworkApi.applySchedulers(new BaseObserver<DifficultyDegreeBean>() {
                @Override
                public void onSuccess(DifficultyDegreeBean response) {
                    if (getView() != null) {
                        getView().getDifficultyDegree(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getInvestigationResult().compose(NetworkApi.applySchedulers(new BaseObserver<InvestigationResultBean>() {
                @Override
                public void onSuccess(InvestigationResultBean response) {
                    if (getView() != null) {
                        getView().getInvestigationResult(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getRelationship().compose(NetworkApi.applySchedulers(new BaseObserver<RelationshipBean>() {
                @Override
                public void onSuccess(RelationshipBean response) {
                    if (getView() != null) {
                        getView().getRelationship(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            service.getEmploymentStatus().compose(NetworkApi.applySchedulers(new BaseObserver<EmploymentStatusBean>() {
                @Override
                public void onSuccess(EmploymentStatusBean response) {
                    if (getView() != null) {
                        getView().getEmploymentStatus(response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // Last of the eight lookups to start; being started last does not make it finish last.
            service.getEducation().compose(NetworkApi.applySchedulers(new BaseObserver<EducationBean>() {
                @Override
                public void onSuccess(EducationBean response) {
                    if (getView() != null) {
                        getView().getEducation(response);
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
