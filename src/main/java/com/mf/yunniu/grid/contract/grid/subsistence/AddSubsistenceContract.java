/*
 * Declares the view callbacks and the presenter for a screen that creates or edits a subsistence
 * record, together with its family members and support entries. The presenter turns each user
 * action into one request on an ApiService obtained through NetworkApi.createService, and routes
 * each reply to a matching view method. Saves and updates go to getResult, family and support
 * deletions go to getResult1, the eight lookup lists go to their own typed callbacks, and resident
 * searches go to one of three getResident variants. Every failure, whatever the request, lands in
 * getWallPaperFailed, and each reply is dropped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.subsistence;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.subsistence.AddSubsistenceBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.DifficultyDegreeBean;
import com.mf.yunniu.grid.bean.type.DifficultyReasonBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.EmploymentStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.InvestigationResultBean;
import com.mf.yunniu.grid.bean.type.RelationshipBean;
import com.mf.yunniu.grid.bean.type.SupportTypeBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Groups the view contract and its presenter so the screen implements one interface and holds one
 * presenter type; the outer class itself carries no state.
 */
public class AddSubsistenceContract {
    /**
     * Callbacks the presenter invokes once a request finishes; the implementing screen decides how
     * to show each result. getResult and getResult1 take the same BaseResponse type, so which one
     * fires is the only thing that tells the screen whether a save or update finished or a
     * deletion did.
     */
    public interface IAddSubsistenceView extends BaseView{
        void getSupportType(SupportTypeBean type);
        void getHealthyType(HealthyTypeBean type);
        void getDifficultyReason(DifficultyReasonBean type);
        void getDifficultyDegree(DifficultyDegreeBean type);
        void getInvestigationResult(InvestigationResultBean type);
        void getRelationship(RelationshipBean type);
        void getEmploymentStatus(EmploymentStatusBean type);
        void getEducation(EducationBean type);
        void getResult(BaseResponse result);
        void getResult1(BaseResponse result);
        void getResident(ResidentBean bean);
        /**
         * Receives the search result together with the same widgets the screen passed into the
         * matching presenter call, letting the screen fill the input row that started the search;
         * getResident3 does the same for a row with fewer fields.
         */
        void getResident2(ResidentBean bean, EditText editText, TextView textView, TextView textView1, TextView textView2,TextView textView3);
        void getResident3(ResidentBean bean,EditText editText, TextView textView, TextView textView1);
        /**
         * Single error sink shared by every request in the presenter, including all eight lookups,
         * so this call alone does not tell the screen which request failed.
         */
        void getWallPaperFailed(Throwable e);
    }
    /**
     * Holds no state beyond the view reference kept by BasePresenter; each method starts its own
     * request and never waits on another, so calls may be made in any order and replies may arrive
     * in any order.
     */
    public static class AddSubsistencePresenter extends BasePresenter<AddSubsistenceContract.IAddSubsistenceView> {
        /**
         * Sends a new record as a JSON body. Gson serialises the bean's fields, and with default
         * settings any field holding null is left out of the JSON rather than sent as null.
         */
        public void saveData(AddSubsistenceBean bean){
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            //以application/json形式上传
            RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
            // The reply is handled after the request completes, by which time the view may no
            // longer be attached; the null check below drops the reply in that case instead of
            // calling into a missing view.
            NetworkApi.createService(ApiService.class).AddSubsistence(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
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
         * Builds the body exactly as saveData does but sends it to the update endpoint; its reply
         * also goes to getResult, so the screen has to remember whether it was saving or updating.
         */
        public void updateData(AddSubsistenceBean bean){
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            //以application/json形式上传
            RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
            NetworkApi.createService(ApiService.class).updateSubsistence(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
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
         * Deletes one family-member entry by its server id; the reply goes to getResult1, keeping
         * deletion results apart from save and update results.
         */
        public void deleteFamily(int id){
            NetworkApi.createService(ApiService.class).deleteFamily(id).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (getView() != null) {
                        getView().getResult1(response);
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
         * Same pattern as deleteFamily for a support entry, also reporting through getResult1.
         */
        public void deleteSupport(int id){
            NetworkApi.createService(ApiService.class).deleteSupport(id).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (getView() != null) {
                        getView().getResult1(response);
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
         * Loads the eight lookup lists used by the form. One service instance is reused, and all
         * eight requests are started back to back without waiting, so they run independently.
         * Replies can arrive in any order, some may succeed while others fail, and a full outage
         * yields up to eight getWallPaperFailed calls.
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
        /**
         * Searches residents by name within the given grid ids and hands the whole result to
         * getResident. The page is fixed at number 1 and size 1000, both in the JSON body and in
         * the two query arguments, so a search matching, for example, 1200 residents returns only
         * the first 1000.
         */
        public void getResident(String name, List<Integer> gridIds){
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(name);
            selResidentBean.setGridIds(gridIds);
            Gson gson = new Gson();
            String json = gson.toJson(selResidentBean);
            //以application/json形式上传
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
            // The body above passes content first and media type second, the reverse argument
            // order of saveData; both OkHttp overloads produce the same JSON body.
            NetworkApi.createService(ApiService.class).selectReident(body,1,1000).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean response) {
                    if (getView() != null) {
                        getView().getResident(response);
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
         * Runs the same search as getResident, but the observer captures the caller's EditText and
         * TextViews and passes them back unchanged with the result, so the screen knows which
         * input row to fill. The widgets stay referenced until the reply or failure arrives.
         */
        public void getResident2(String name, List<Integer> gridIds, EditText editText, TextView textView, TextView textView1, TextView textView2,TextView textView3){
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(name);
            selResidentBean.setGridIds(gridIds);
            Gson gson = new Gson();
            String json = gson.toJson(selResidentBean);
            //以application/json形式上传
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class).selectReident(body,1,1000).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean response) {
                    if (getView() != null) {
                        getView().getResident2(response,editText,textView,textView1,textView2,textView3);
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
         * Variant of getResident2 for a row with one EditText and two TextViews; the query and the
         * fixed 1/1000 paging are identical.
         */
        public void getResident3(String name, List<Integer> gridIds, EditText editText, TextView textView, TextView textView1){
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(1000);
            selResidentBean.setSearchValue(name);
            selResidentBean.setGridIds(gridIds);
            Gson gson = new Gson();
            String json = gson.toJson(selResidentBean);
            //以application/json形式上传
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class).selectReident(body,1,1000).compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean response) {
                    if (getView() != null) {
                        getView().getResident3(response,editText,textView,textView1);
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
