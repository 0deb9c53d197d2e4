/*
 * Contract for fetching the flow detail of one incident. The presenter sends the id to
 * getIncidentFlowDetail and routes the IncidentFlowDetailBean to the view's getIncidentFlowDetail,
 * or the error to getWallPaperFailed, skipping both when no view is attached.
 */
package com.mf.yunniu.grid.contract.event;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;

public class FlowDetailContract {

    public interface IFlowDetailView extends BaseView {
        void getIncidentFlowDetail(IncidentFlowDetailBean incidentFlowDetailList);

        void getWallPaperFailed(Throwable t);
    }

    public static class FlowDetailPresenter extends BasePresenter<IFlowDetailView> {

        /**
         * Although it shares its name with the record-detail presenter's method, this method calls
         * getIncidentFlowDetail. incidentId is forwarded unchanged and unchecked.
         */
        public void getAllectionRecord(String incidentId) {
            NetworkApi.createService(ApiService.class).getIncidentFlowDetail(incidentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IncidentFlowDetailBean>() {
                        @Override
                        public void onSuccess(IncidentFlowDetailBean bean) {
                            if (getView() != null) {
                                getView().getIncidentFlowDetail(bean);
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
