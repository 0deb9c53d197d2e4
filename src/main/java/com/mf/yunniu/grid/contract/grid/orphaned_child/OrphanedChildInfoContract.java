/*
 * Drives the detail screen for one orphaned-child record. It loads the record by id, can delete
 * it, and fetches the same six lookup lists and resident search as the add screen. Each request is
 * built through NetworkApi and run with applySchedulers and a BaseObserver. Success goes to the
 * matching view callback, errors go to getWallPaperFailed, and a response that arrives after the
 * view is detached is ignored. The presenter keeps no shared state between calls.
 */
package com.mf.yunniu.grid.contract.grid.orphaned_child;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanedChildInfoBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.HealthyStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.LoseReasonBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrphanedChildInfoContract {
    /**
     * Adds getOrphanChild to the callback set used by the add screen, to receive the loaded
     * record.
     */
    public interface IOrphanedChildInfoView extends BaseView{
        void getWallPaperFailed(Throwable t);
        void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean);
        void getLoseReason(LoseReasonBean loseReasonBean);
        void getRaiseType(RaiseTypeBean raiseTypeBean);
        void getEducation(EducationBean educationBean);
        void getHealthyType(HealthyTypeBean healthyTypeBean);
        void getHealthyStatus(HealthyStatusBean healthyStatusBean);
        void getResident(ResidentBean residentBean);
        void getResident1(ResidentBean residentBean);
        void getResult(BaseResponse baseResponse);
        void getOrphanChild(OrphanedChildInfoBean orphanedChildInfoBean);
    }
    /**
     * Each method creates its own service proxy and observer, so the methods do not depend on one
     * another.
     */
    public static class OrphanedChildInfoPresenter extends BasePresenter<IOrphanedChildInfoView>{
        /**
         * Deletes the record with this id; the server's reply goes to getResult, the same callback
         * a save would use, so the view must know which action it started.
         */
        public void delete(int id){
            NetworkApi.createService(ApiService.class).delOrphanedChild(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // Guards against the view having been detached while the request was in
                    // flight.
                    if (getView() != null)
                        getView().getResult(baseResponse);
                }

                @Override
                public void onFailure(Throwable t) {
                    // Every failure in this presenter lands in this one callback.
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
        };
        /**
         * Fires the six lookup requests at once. Their replies may arrive in any order, each to
         * its own callback. A failed one does not stop the rest.
         */
        public void getOrphanCustodyType(){
            // A single service proxy is reused for all six requests.
            ApiService apiService= NetworkApi.createService(ApiService.class);
            apiService.getOrphanCustodyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrphanCustodyTypeBean>() {
                @Override
                public void onSuccess(OrphanCustodyTypeBean orphanCustodyTypeBean) {
                    if (getView() != null)
                        getView().getOrphanCustodyType(orphanCustodyTypeBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
            // Not chained to the previous request; it starts immediately.
            apiService.getLoseReason()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<LoseReasonBean>() {
                @Override
                public void onSuccess(LoseReasonBean loseReasonBean) {
                    if (getView() != null)
                        getView().getLoseReason(loseReasonBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
            apiService.getRaiseType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<RaiseTypeBean>() {
                @Override
                public void onSuccess(RaiseTypeBean raiseTypeBean) {
                    if (getView() != null)
                        getView().getRaiseType(raiseTypeBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }

            }));
            // Education options, passed to getEducation.
            apiService.getEducation()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<EducationBean>() {
                @Override
                public void onSuccess(EducationBean educationBean) {
                    if (getView() != null)
                        getView().getEducation(educationBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
            apiService.getHealthyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HealthyTypeBean>() {
                @Override
                public void onSuccess(HealthyTypeBean healthyTypeBean) {
                    if (getView() != null)
                        getView().getHealthyType(healthyTypeBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
            // Final lookup; no callback reports that the whole set has loaded.
            apiService.getHealthyStatus()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HealthyStatusBean>() {
                @Override
                public void onSuccess(HealthyStatusBean healthyStatusBean) {
                    if (getView() != null)
                        getView().getHealthyStatus(healthyStatusBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
        }
        /**
         * Searches residents matching str within the given grids and passes the result to
         * getResident.
         */
        public void getResident(String str, List<Integer> gridIds){
            SelResidentBean selResidentBean = new SelResidentBean();
            // Fixed to page 1 and a size of 1000, so matches past the thousandth are not fetched.
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(str);
            selResidentBean.setGridIds(gridIds);
            String json = new Gson().toJson(selResidentBean);
            // Builds a UTF-8 JSON body from the query bean; with default Gson settings a null str
            // leaves searchValue out of the JSON.
            RequestBody requestBody = RequestBody.Companion.create(
                    json
                    , MediaType.parse("application/json; charset=utf-8")
            );
            // The same page values, 1 and 1000, are also passed as separate arguments alongside
            // the body.
            NetworkApi.createService(ApiService.class).selectReident(requestBody,1,1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean residentBean) {
                    if (getView() != null)
                        getView().getResident(residentBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
        }
        /**
         * Loads the full record for this id and delivers it to getOrphanChild; an error, including
         * one for an unknown id, goes to the shared failure callback.
         */
        public void getOrphanChild(int id){
            NetworkApi.createService(ApiService.class).getOrphanChild(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrphanedChildInfoBean>() {
                @Override
                public void onSuccess(OrphanedChildInfoBean orphanedChildInfoBean) {
                    // Drops the loaded record if the view is already gone.
                    if (getView() != null)
                        getView().getOrphanChild(orphanedChildInfoBean);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
        }
    }
}
