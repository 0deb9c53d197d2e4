/*
 * Backs a detail screen. It loads one entry by id and sends a status change, and each result goes
 * to its own view callback. Both requests route their errors to getWallPaperFailed. The presenter
 * holds no fields, so the view can refresh with getSkillfulById after an update succeeds without
 * any reset.
 */
package com.mf.yunniu.resident.contract.service.skillfulcraftsman;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulDetailBean;

public class SkillfulDetailContract {

    public interface ISkillfulDetailView extends BaseView {
        void updateSkillFul(BaseResponse baseResponse);

        void getSkillfulById(SkillfulDetailBean bean);

        void getWallPaperFailed(Throwable e);
    }

    public static class SkillfulDetailPresenter extends BasePresenter<ISkillfulDetailView> {


        /**
         * Fetches one entry by its int id and passes the SkillfulDetailBean unchanged to the
         * view's getSkillfulById callback.
         */
        public void getSkillfulById(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getSkillfulById(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulDetailBean>() {
                        @Override
                        public void onSuccess(SkillfulDetailBean userBeans) {
                            // The null check skips delivery when getView() returns null, so a
                            // reply arriving with no view attached does not throw.
                            if (getView() != null)
                                getView().getSkillfulById(userBeans);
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
         * Unlike the JSON update in AddSkillCraContract, this overload sends only the int status
         * to updateSkillFul; the response goes to the view's updateSkillFul callback.
         */
        public void updateSkillful(int status) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.updateSkillFul(status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // Same null check as above, so a finished update with no view attached
                            // is dropped rather than throwing.
                            if (getView() != null)
                                getView().updateSkillFul(baseResponse);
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
