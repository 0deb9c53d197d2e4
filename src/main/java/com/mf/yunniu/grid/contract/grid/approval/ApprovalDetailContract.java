/*
 * Defines the view callbacks and presenter for an approval detail screen: the presenter loads one
 * audit record, submits an approval decision as a JSON body, and loads a type list. Each presenter
 * method gets an ApiService from NetworkApi.createService and composes the returned stream with
 * NetworkApi.applySchedulers around a BaseObserver. That observer routes success to a matching
 * view callback and any failure to getWallPaperFailed. The only state used is the view held by
 * BasePresenter, and every callback first checks getView() for null, so a result that arrives
 * after the view is gone is dropped.
 */
package com.mf.yunniu.grid.contract.grid.approval;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalDetailBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalInfoBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApprovalDetailContract {
    /**
     * Callbacks the presenter invokes; getWallPaperFailed is the one failure sink shared by all
     * three requests, and it gets only the Throwable.
     */
    public interface IApprovalDetailView extends BaseView {

        public void getData(ApprovalDetailBean approvalDetailBean);
        public void updateResult(BaseResponse baseResponse);
        public void getWallPaperFailed(Throwable throwable);
        public void getType(TypeBean typeBean);

    }

    public static class ApprovalDetailPresenter extends BasePresenter<IApprovalDetailView> {

        /**
         * Requests the audit record for opProject and passes the decoded ApprovalDetailBean to
         * getData.
         */
        public void getAuditList(String opProject){
            NetworkApi.createService(ApiService.class).getAuditById(opProject).compose(NetworkApi.applySchedulers(new BaseObserver<ApprovalDetailBean>() {
                @Override
                public void onSuccess(ApprovalDetailBean approvalDetailBean) {
                    if (getView()!=null)
                        getView().getData(approvalDetailBean);

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Gson serializes approvalInfoBean to a JSON string, which is wrapped as an
         * application/json body with UTF-8 charset and sent with id to the approval endpoint. The
         * raw BaseResponse is passed unchanged to updateResult.
         */
        public void subAudit( String id,  ApprovalInfoBean approvalInfoBean){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson=new Gson();
            String s = gson.toJson(approvalInfoBean);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, s);
            apiService.approval(id,body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView()!=null)
                        getView().updateResult(baseResponse);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        public void getType( ){
            // Requests type options for the fixed key operation_audit_device, the same key the two
            // approval list presenters use.
            NetworkApi.createService(ApiService.class).getType("operation_audit_device").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean typeBean) {
                    if (getView()!=null)
                        getView().getType(typeBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

    }
}
