/*
 * Presenter for a resident's LittleThing records, built on ResApiService rather than ApiService.
 * One method fetches statistics for a resident. Two fetch paged lists, one keyed by custId and one
 * by eventId, each filtered by an event type code. Both list requests return the same
 * LittleThingResultListBean type but reach separate view callbacks, so the view tells them apart
 * only by which callback fires. All failures go to getWallPaperFailed, and results are skipped
 * while getView() is null.
 */
package com.mf.yunniu.resident.contract;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.LittleThingResultListBean;
import com.mf.yunniu.resident.bean.LittleThingStatisticBean;

public class ResidentLittleThingContract {
    /**
     * The two list callbacks share one bean type; which of them fires depends only on the
     * presenter method that was called.
     */
    public interface IResidentLittleThingView extends BaseView {
        void LittleThingStatistic(LittleThingStatisticBean LittleThingStatisticBean);
        void littleThingProList(LittleThingResultListBean LittleThingResultListBean);
        void littleThingResultList(LittleThingResultListBean LittleThingResultListBean);
        void getWallPaperFailed(Throwable e);
    }

    public static class ResidentLittleThingPresenter extends BasePresenter<ResidentLittleThingContract.IResidentLittleThingView> {

        /**
         * Requests LittleThingStatistic for residentId and delivers the bean to the view callback
         * of the same name.
         */
        public void getNeedDealt(int residentId) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.LittleThingStatistic(residentId).compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingStatisticBean>() {
                        @Override
                        public void onSuccess(LittleThingStatisticBean mannagerTabsABean) {
                            if (getView() != null) {
                                getView().LittleThingStatistic(mannagerTabsABean);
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
         * Passes pageNum, pageSize, custId and eventTypeCode straight through to
         * littleThingProList. The paging values are not checked or adjusted here.
         */
        public void getProList(int pageNum, int pageSize, int custId, String eventTypeCode) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.littleThingProList(pageNum,pageSize,custId,eventTypeCode).compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingResultListBean>() {
                        @Override
                        public void onSuccess(LittleThingResultListBean mannagerTabsABean) {
                            if (getView() != null) {
                                getView().littleThingProList(mannagerTabsABean);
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
         * Same paging arguments, but keyed by eventId instead of custId. Results go to
         * littleThingResultList, not littleThingProList.
         */
        public void getResultList(int pageNum, int pageSize, int eventId, String eventTypeCode) {
            ResApiService service = NetworkApi.createService(ResApiService.class);
            service.littleThingResultList(pageNum,pageSize,eventId,eventTypeCode).compose(NetworkApi.applySchedulers(new BaseObserver<LittleThingResultListBean>() {
                @Override
                public void onSuccess(LittleThingResultListBean mannagerTabsABean) {
                    if (getView() != null) {
                        getView().littleThingResultList(mannagerTabsABean);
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
