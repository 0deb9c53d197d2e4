/*
 * Joins a form screen to the server: the view interface has one callback per reply type, and the
 * presenter starts each request and hands its reply to the matching callback. saveData and
 * updateData turn an AddAgedBean into a UTF-8 JSON body, getType starts seven independent
 * dictionary requests at once, and getResident sends a SelResidentBean search. Every request
 * reports failure through the single getWallPaperFailed callback. Each callback is skipped when
 * getView() returns null, so the view must be set by the time a reply arrives in order to receive
 * it.
 */
package com.mf.yunniu.grid.contract.grid.aged;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.AddAgedBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Contract for the add/edit screen of the subsistence allowance (低保) records: dictionaries,
 * resident search, save and update.
 */
public class AddAgedContract {

    /**
     * Implemented by the screen; the presenter reaches it only through getView(), so an
     * implementation receives nothing while getView() returns null.
     */
    public interface IAddAgedView extends BaseView {
        /**
         * Receives the server response of the save, update or delete request.
         */
        void getResult(BaseResponse result);

        /**
         * Called once for each getResident call that succeeds while a view is present.
         */
        void getResident(ResidentBean residentBean);

        /**
         * This callback and the six below receive the dictionaries started together by getType,
         * one call for each reply that succeeds.
         */
        void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean);

        void getChangeType(ChangeTypeBean changeTypeBean);

        void getHouseSituation(HouseSituationBean houseSituationBean);

        void getAbilityLevel(AbilityLevelBean abilityLevelBean);

        void getEconnomyDifficulty(EcoDiffLevelBean ecoDiffLevelBean);

        void getPersonalSituation(PersonalSituationBean personalSituationBean);

        void getIdentityType(IdentityTypeBean identityTypeBean);

        /**
         * Shared failure path for every request made here.
         */
        void getWallPaperFailed(Throwable e);
    }

    /**
     * Holds no state of its own: every method calls NetworkApi.createService and builds a new Gson
     * each time, so calls are independent and may overlap.
     */
    public static class AddAgedPresenter extends BasePresenter<IAddAgedView> {

        /**
         * 新增: the bean goes to the server as a JSON body.
         */
        public void saveData(AddAgedBean bean) {
            // RequestBody.create with this media type encodes the JSON as UTF-8; Gson leaves out
            // fields that are null, so only the filled fields of the bean are sent.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
            // applySchedulers receives the observer below, whose onSuccess and onFailure are where
            // the outcome meets the view.
            NetworkApi.createService(ApiService.class)
                    .AddAged(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // The null check drops the reply when no view is set, instead of
                            // calling a method on null.
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failures share getWallPaperFailed with every other request here, so
                            // the view has only the Throwable to tell them apart.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 修改: same JSON body as saveData, sent to the update endpoint.
         */
        public void updateData(AddAgedBean bean) {
            // Built exactly as in saveData; only the endpoint, UpdateAged, differs.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
            NetworkApi.createService(ApiService.class)
                    .UpdateAged(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // Success goes to the same getResult as saveData, so the view cannot
                            // tell a save reply from an update reply by the callback alone.
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Loads the seven dictionaries the form picks from. Each arrives in its own callback, in
         * whatever order the server answers.
         */
        public void getType() {
            // Each of the seven chains below is separate: one failing does not stop the others,
            // and each failure calls getWallPaperFailed once, so a single getType call can reach
            // that callback up to seven times.
            NetworkApi.createService(ApiService.class)
                    .getOrphanCustodyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrphanCustodyTypeBean>() {
                        @Override
                        public void onSuccess(OrphanCustodyTypeBean result) {
                            if (getView() != null)
                                getView().getOrphanCustodyType(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            NetworkApi.createService(ApiService.class)
                    .getChangeType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ChangeTypeBean>() {
                        @Override
                        public void onSuccess(ChangeTypeBean result) {
                            if (getView() != null)
                                getView().getChangeType(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            NetworkApi.createService(ApiService.class)
                    .getHouseSituation()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseSituationBean>() {
                        @Override
                        public void onSuccess(HouseSituationBean result) {
                            if (getView() != null)
                                getView().getHouseSituation(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            // AbilityLevelBean and EcoDiffLevelBean come from the aged bean package rather than
            // the shared dictionary type package.
            NetworkApi.createService(ApiService.class)
                    .getAbilityLevel()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AbilityLevelBean>() {
                        @Override
                        public void onSuccess(AbilityLevelBean result) {
                            if (getView() != null)
                                getView().getAbilityLevel(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            NetworkApi.createService(ApiService.class)
                    .getEconnomyDifficulty()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<EcoDiffLevelBean>() {
                        @Override
                        public void onSuccess(EcoDiffLevelBean result) {
                            if (getView() != null)
                                getView().getEconnomyDifficulty(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            NetworkApi.createService(ApiService.class)
                    .getPersonalSituation()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<PersonalSituationBean>() {
                        @Override
                        public void onSuccess(PersonalSituationBean result) {
                            if (getView() != null)
                                getView().getPersonalSituation(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            NetworkApi.createService(ApiService.class)
                    .getIdentityType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IdentityTypeBean>() {
                        @Override
                        public void onSuccess(IdentityTypeBean result) {
                            if (getView() != null)
                                getView().getIdentityType(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * 获取人员: page 1 with at most 1000 residents matching str within gridIds.
         */
        public void getResident(String str, List<Integer> gridIds) {
            // A new SelResidentBean for each call; fields not set here stay null and are left out
            // of the JSON, while pageNum and pageSize are always sent.
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            // No later page is requested anywhere here, so matches past 1000 are not reached;
            // raising the limit means changing both this value and the argument to selectReident.
            bean.setPageSize(1000);
            bean.setSearchValue(str);
            // gridIds goes in as given: a null list is left out of the JSON, and an empty one is
            // sent as an empty array.
            bean.setGridIds(gridIds);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
            // The page number and size are passed again as arguments next to the body, with the
            // same values set on the bean, so the two must be kept in step.
            NetworkApi.createService(ApiService.class)
                    .selectReident(body, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean result) {
                            // Each search has its own observer, so two overlapping searches each
                            // deliver a reply to getResident, in the order they arrive.
                            if (getView() != null)
                                getView().getResident(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Search failures use the same callback as the save and dictionary
                            // requests.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }
    }
}
