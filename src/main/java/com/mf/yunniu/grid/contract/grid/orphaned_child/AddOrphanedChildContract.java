/*
 * Builds the presenter side of the screen for adding or editing an orphaned-child record. The
 * presenter serializes the record to JSON and posts it to a save or an update endpoint. It also
 * loads six lookup lists and searches residents by a keyword within given grids. Every request
 * runs through NetworkApi.applySchedulers with a BaseObserver. On success the result is handed to
 * the matching view callback. On failure the Throwable goes to getWallPaperFailed, and a response
 * that arrives after the view is gone is dropped.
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
import com.mf.yunniu.grid.bean.grid.orphan.AddOrphanedChildBean;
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

public class AddOrphanedChildContract {
    /**
     * Callbacks the presenter uses to deliver results, one per kind of response, plus a single
     * shared failure callback for every request.
     */
    public interface IAddOrphanedChildView extends BaseView{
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
    }
    /**
     * Holds no state of its own beyond what BasePresenter provides, and each method builds a fresh
     * service proxy, so calls can be made in any order and repeated.
     */
    public static class AddOrphanedChildPresenter extends BasePresenter<IAddOrphanedChildView>{
        /**
         * Creates a new record: the bean is turned into JSON with default Gson settings, so its
         * null fields are left out of the body.
         */
        public void saveData(AddOrphanedChildBean addOrphanedChildBean){
            String json = new Gson().toJson(addOrphanedChildBean);
            // Wraps the JSON string as a UTF-8 application/json request body, the form the
            // AddOrphanedChild endpoint receives.
            RequestBody requestBody = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
            // applySchedulers wraps the observer so the request and the callbacks run on the
            // threads NetworkApi chooses, and the server's BaseResponse ends up in getResult.
            NetworkApi.createService(ApiService.class).AddOrphanedChild(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // The response arrives asynchronously, and by then the view may be detached;
                    // the null check keeps a late response from calling into a screen that no
                    // longer exists.
                    if (getView() != null)
                        getView().getResult(baseResponse);
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network or server errors for the save go to the same failure callback that
                    // every other request here uses, so the view cannot tell from the callback
                    // which request failed.
                    if (getView() != null)
                        getView().getWallPaperFailed(t);
                }
            }));
        }
        /**
         * Same body building and callbacks as saveData; only the endpoint differs, so the bean
         * must describe an existing record for the update to apply.
         */
        public void updateData(AddOrphanedChildBean addOrphanedChildBean){
            String json = new Gson().toJson(addOrphanedChildBean);
            RequestBody requestBody = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
            NetworkApi.createService(ApiService.class).UpdateOrphanedChild(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (getView() != null)
                                getView().getResult(baseResponse);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() != null)
                                getView().getWallPaperFailed(t);
                        }
                    }));
        }
        /**
         * Starts six separate lookup requests at once: custody type, lose reason, raise type,
         * education, healthy type and healthy status. Their responses can come back in any order.
         * Each is delivered to its own view callback, and one failing does not stop the others, so
         * the view may get several failure calls.
         */
        public void getOrphanCustodyType(){
            // One service proxy is shared by the six requests below.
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
            // Sent without waiting for the custody-type request above to finish.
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
            // Education options, delivered to getEducation.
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
            // Last of the six lookups; nothing here signals when all six have arrived.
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
         * Searches residents whose data matches str inside the given grid ids and hands the page
         * to getResident; str and gridIds are copied into the query bean unchanged.
         */
        public void getResident(String str,List<Integer> gridIds){
            SelResidentBean selResidentBean = new SelResidentBean();
            // Always asks for page 1 with up to 1000 rows, so a search matching 1500 residents
            // returns only the first 1000.
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(str);
            selResidentBean.setGridIds(gridIds);
            String json = new Gson().toJson(selResidentBean);
            // Uses the Kotlin-style factory whose argument order is content first, then media
            // type, the reverse of the call in saveData; both yield the same JSON body.
            RequestBody requestBody = RequestBody.Companion.create(
                    json
                    , MediaType.parse("application/json; charset=utf-8")
            );
            // The page number and size are also passed as separate arguments, 1 and 1000, matching
            // the values set in the body.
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
    }
}
