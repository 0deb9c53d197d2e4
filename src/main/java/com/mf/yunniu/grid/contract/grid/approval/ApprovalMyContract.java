/*
 * Presenter and view callbacks for a list of the user's own audit items, filtered by a
 * caller-supplied query map, plus the same type-list lookup as the other approval screens. Results
 * go from ApiService through NetworkApi.applySchedulers into a BaseObserver, which forwards them
 * to getData or getType, or to getWallPaperFailed on error. Callbacks are skipped when getView()
 * is null, so a detached view receives nothing.
 */
package com.mf.yunniu.grid.contract.grid.approval;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.Map;

public class ApprovalMyContract {

    public interface IApprovalMyView extends BaseView {

        public void getData(ApprovalListBean approvalListBean);
        public void getWallPaperFailed(Throwable throwable);
        public void getType(TypeBean typeBean);

    }

    public static class ApprovalMyPresenter extends BasePresenter<IApprovalMyView> {

        /**
         * The map is passed as-is to getMyAuditList; the caller chooses the filter and paging
         * keys, and the presenter adds none of its own.
         */
        public void getAuditList(Map<String, String> map){
            NetworkApi.createService(ApiService.class).getMyAuditList(map).compose(NetworkApi.applySchedulers(new BaseObserver<ApprovalListBean>() {
                @Override
                public void onSuccess(ApprovalListBean approvalListBean) {
                    if (getView()!=null)
                        getView().getData(approvalListBean);

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }


        public void getType( ){
            // Uses the same operation_audit_device key as WaitApprovalPresenter, so both lists get
            // the same type options.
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
