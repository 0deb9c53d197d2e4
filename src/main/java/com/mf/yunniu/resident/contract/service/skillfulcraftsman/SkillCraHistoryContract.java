/*
 * Fetches a list of entries filtered by parameters the caller supplies and hands either the list
 * bean or the error to the view. The presenter builds its service per call and keeps no state, so
 * repeated calls, for example for further pages, are independent and may finish in any order.
 */
package com.mf.yunniu.resident.contract.service.skillfulcraftsman;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulListBean;

import java.util.Map;

public class SkillCraHistoryContract {

    public interface ISkillCraHistoryView extends BaseView {
        void getMySkillfulList(SkillfulListBean data);

        void getWallPaperFailed(Throwable e);
    }

    public static class SkillCraHistoryPresenter extends BasePresenter<ISkillCraHistoryView> {


        /**
         * The params map is handed to the service as given; the caller decides which keys it
         * holds, and nothing here adds or checks any.
         */
        public void getMySkillfulList(Map<String, String> params) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getMySkillfulList(params)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulListBean>() {
                        @Override
                        public void onSuccess(SkillfulListBean bean) {
                            // The null check drops the result when getView() returns null, so a
                            // late response with no view attached does not throw.
                            if (getView() != null)
                                getView().getMySkillfulList(bean);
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
