/*
 * Fetches the announcement list for the property notice screen. getData forwards the caller's
 * query map to getAnnouncementList, and the observer routes a PropertyNoticeListBean to the view's
 * getWallPaper callback and any error to getWallPaperFailed.
 */
package com.mf.yunniu.resident.contract.service;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeListBean;

import java.util.Map;

public class PropertyNoticeContract {

    public static class PropertyNoticePresenter extends BasePresenter<IPropertyNoticeView> {

        public void getData(Map<String, String> map) {
            NetworkApi.createService(ApiService.class).getAnnouncementList(map).
                    compose(NetworkApi.applySchedulers(new BaseObserver<PropertyNoticeListBean>() {
                        @Override
                        public void onSuccess(PropertyNoticeListBean moduleBeans) {
                            // getView() is read at delivery time, not captured when the request
                            // starts. The result therefore goes to whatever view is attached when
                            // the response comes in, or nowhere if none is.
                            if (getView() != null)
                                getView().getWallPaper(moduleBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

    }

    public interface IPropertyNoticeView extends BaseView {
        void getWallPaper(PropertyNoticeListBean listBean);

        void getWallPaperFailed(Throwable e);
    }
}
