/*
 * Contract for one lookup. The presenter passes an incident id to getIncidentCollectDetail and
 * hands the AllectionRecordDetailBean to the view's getData, or the error to getWallPaperFailed,
 * each skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.event;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.event.AllectionRecordDetailBean;

public class EventRecordDetailContract {

    public interface IEventRecordDetailContractView extends BaseView {
        void getData(AllectionRecordDetailBean allectionRecordDetailBeans);

        void getWallPaperFailed(Throwable t);
    }

    public static class EventRecordDetailContractPresenter extends BasePresenter<IEventRecordDetailContractView> {

        /**
         * incidentId goes to the service as given, without a null or empty check. The presenter
         * keeps no copy, so each new call simply starts another independent request.
         */
        public void getAllectionRecord(String incidentId) {
            NetworkApi.createService(ApiService.class).getIncidentCollectDetail(incidentId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AllectionRecordDetailBean>() {
                        @Override
                        public void onSuccess(AllectionRecordDetailBean bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
