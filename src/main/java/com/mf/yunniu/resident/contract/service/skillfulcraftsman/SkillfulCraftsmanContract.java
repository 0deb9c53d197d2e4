/*
 * Feeds a listing screen with two independent requests. One fetches entries filtered by a
 * parameter map, and the other fetches the type list for an id. They share no state, so they can
 * be issued in any order or together. Each success has its own callback, but both failures arrive
 * at getWallPaperFailed, so the view cannot tell from the callback which one failed.
 */
package com.mf.yunniu.resident.contract.service.skillfulcraftsman;

import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulListBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulTypeListBean;

import java.util.Map;

public class SkillfulCraftsmanContract {

    public interface ISkillfulCraftsmanView extends BaseView {
        void skillfulList(SkillfulListBean data);
        void skillfulTypeList(SkillfulTypeListBean data);
        void getWallPaperFailed(Throwable e);
    }

    public static class SkillfulCraftsmanPresenter extends BasePresenter<ISkillfulCraftsmanView> {


        /**
         * The caller builds the filter map; it is passed through unchanged, and the result goes to
         * skillfulList.
         */
        public void getSkillfulList(Map<String, String> params) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getSkillfulList(params)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulListBean>() {
                        @Override
                        public void onSuccess(SkillfulListBean userBeans) {
                            // The null check drops the result when getView() returns null, so a
                            // response without an attached view does not throw.
                            if (getView() != null)
                                getView().skillfulList(userBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }


        /**
         * Same request and handling as getSkillfulTypeList in AddSkillCraContract; only the
         * receiving view type differs.
         */
        public void getSkillfulTypeList(int id) {
            ResApiService apiService = NetworkApi.createService(ResApiService.class);
            apiService.getSkillfulTypeList(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SkillfulTypeListBean>() {
                        @Override
                        public void onSuccess(SkillfulTypeListBean userBeans) {
                            if (getView() != null)
                                getView().skillfulTypeList(userBeans);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

    }
}
