/*
 * Pairs a view callback interface with a presenter that loads the lookup dictionaries for an
 * allowance record's detail page and deletes a record. Every presenter method builds a fresh
 * ApiService through NetworkApi and composes the call with NetworkApi.applySchedulers and a
 * BaseObserver. On success the answer goes to exactly one view callback, and on failure it goes to
 * getWallPaperFailed. Before each callback the presenter checks that a view is attached, and drops
 * the answer if there is none. The presenter keeps no fields of its own, so its methods can be
 * called in any order and more than once.
 */
package com.mf.yunniu.grid.contract.grid.aged;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;

/**
 * Contract for the detail screen of a subsistence allowance (低保) record: dictionaries to show
 * the labels, and delete.
 */
public class AgedInfoContract {

    /**
     * Implemented by the detail screen. Each method receives one kind of server answer, and none
     * of them hands anything back to the presenter.
     */
    public interface IAgedInfoView extends BaseView {
        /**
         * Receives the server response of the delete request.
         */
        void getResult(BaseResponse result);

        void getResident(ResidentBean residentBean);

        /**
         * Each dictionary callback from here down receives one answer of getType. The answers come
         * in no fixed order, so the view has to cope with a label list arriving before or after
         * any other data it shows.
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
     * Typed on IAgedInfoView so that getView() returns the screen's own interface. Attaching and
     * detaching the view is left to BasePresenter, which this class does not override.
     */
    public static class AgedInfoPresenter extends BasePresenter<IAgedInfoView> {

        /**
         * Deletes the record with this id. The outcome comes back through getResult.
         */
        public void delete(int id) {
            // The id is passed straight to ApiService.delAged without any check, so a zero or
            // negative id reaches the server as it is.
            NetworkApi.createService(ApiService.class)
                    .delAged(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // The response is forwarded without looking at its code. A refusal by
                            // the server still arrives in getResult, and the view has to read the
                            // code to tell success from failure.
                            if (getView() != null)
                                getView().getResult(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Whatever BaseObserver treats as a failure comes here. If the screen
                            // has already gone, the error is dropped without any notice.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));
        }

        /**
         * Loads the seven dictionaries whose labels the detail shows. Each arrives in its own callback, in
         * whatever order the server answers.
         */
        public void getType() {
            // The seven requests start one after another without waiting for each other. None
            // needs another's result, and a failure in one does not affect the others.
            NetworkApi.createService(ApiService.class)
                    .getOrphanCustodyType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrphanCustodyTypeBean>() {
                        @Override
                        public void onSuccess(OrphanCustodyTypeBean result) {
                            // Passed through without checking its code or contents.
                            if (getView() != null)
                                getView().getOrphanCustodyType(result);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // All seven failure handlers lead into the same callback and pass only
                            // the Throwable, so the view cannot tell which dictionary failed to
                            // load.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }));

            // Same shape as the block above; only the endpoint, the bean type and the success
            // callback differ. A new dictionary needs a copy of this block plus a matching view
            // method.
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

            // Last of the seven. Nothing waits for all of them together, so the view gets no
            // single signal that every dictionary has arrived.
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
    }
}
