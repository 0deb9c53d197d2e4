/*
 * Loads the paged list screens of the grid module: residents, vehicles, venues, buildings, houses
 * and many categories of tracked people, together with the lookup data those screens need. A
 * screen calls getData with a PageBean and a GridModelType, and the presenter picks one loader for
 * that type. The loader copies the paging and filter fields into a new SelResidentBean, serializes
 * it to JSON with Gson and posts it through an ApiService endpoint, then hands the parsed bean to
 * the matching view callback. Some loaders also start separate lookup requests next to the list
 * request, and each result reaches the view through its own callback. All failures go to
 * getWallPaperFailed, and each callback is skipped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.resident;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CarBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.HouseBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.SubsideListBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionListBean;
import com.mf.yunniu.grid.bean.grid.cult.CultListBean;
import com.mf.yunniu.grid.bean.grid.defraud.DefraudListBean;
import com.mf.yunniu.grid.bean.grid.departure.DepartureListBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultyListBean;
import com.mf.yunniu.grid.bean.grid.disability.DisabilityListBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseListBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsListBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneListBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganTypeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersListBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerListBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanListBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseListBean;
import com.mf.yunniu.grid.bean.grid.suball.DynamicListBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicListBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsListBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pairs the view contract with its presenter, so a screen implements IGridModelCommonListView and
 * drives GridModelCommonListPresenter. The outer class has no fields or methods of its own.
 */
public class GridModelCommonListContract {


    /**
     * Callbacks the presenter calls, one per endpoint, each with that endpoint's parsed bean. A
     * list and its lookup data are separate requests, so an implementation must accept them in
     * either order and must not assume one has arrived before the other.
     */
    public interface IGridModelCommonListView extends BaseView {

        /**
         * The only failure callback, used by every request in the presenter, lists and lookups
         * alike. The view can tell the sources apart only through the Throwable. A loader that
         * starts three requests can call this up to three times for one getData call, and the view
         * still gets the other loaded data.
         */
        void getWallPaperFailed(Throwable error);


        /**
         * Fed only by the presenter's no-argument getDeptTree; no GridModelType in getData leads
         * here.
         */
        void getDeptTree(DeptChildrenBean bean);

        /**
         * Receives the RESIDENT page. getResidentList requests the resident types at the same
         * moment, so getResidentType may be called before or after this.
         */
        void getResidentList(ResidentBean bean);

        void getResidentType(ResidentTypeBean bean);

        /**
         * Receives the SUBSISTENCE page, which the presenter's getSubsistence delivers as a
         * SubDynamicListBean.
         */
        void getSubsistence(SubDynamicListBean bean);

        void getDynamic(DynamicListBean bean);

        /**
         * This and getCheckSituation carry lookup data that the presenter's getDynamic requests
         * together with the DYNAMIC page, so either may arrive before getDynamic.
         */
        void getDynamicKindness(DynamicKindnessBean bean);

        void getCheckSituation(CheckSituationBean bean);

        void getCarList(CarBean bean);

        /**
         * The building and house callbacks are fed only by getBuildingList and geHouseList.
         * getData never calls those two, so a screen that needs these lists must call the
         * presenter methods directly and pass its own ApiService.
         */
        void getBuildingList(BulidingBean bean);

        void getBuildingType(BulidingTypeBean bean);

        void geHouseList(HouseBean bean);

        void getHouseType(HouseTypeBean bean);

        void geOrganList(OrganBean bean);

        void getOrganType(OrganTypeBean bean);

        void getDisability(DisabilityListBean bean);

        /**
         * Lookup bean for the DISABILITY screen. getDisability requests it just before the list,
         * but nothing makes it arrive first.
         */
        void getDisabilityBean(DisabilityBean bean);

        void getRaiseType(RaiseTypeBean bean);

        /**
         * This and getAbilityLevel are the two lookups that getSubside requests next to the
         * SUBSIDE page.
         */
        void getEconnomyDifficulty(EcoDiffLevelBean bean);

        void getAbilityLevel(AbilityLevelBean bean);

        void getDifficulty(DifficultyListBean bean);

        void getOrphan(OrphanListBean bean);

        /**
         * The presenter's getMigrantWorker, getCult, getLivingAlone, getDisease, getCorrector,
         * getEmancipist, getDrugAddicts and getPsychopath each feed exactly one of these callbacks
         * and nothing else.
         */
        void getMigrantWorkers(MigrantWorkerListBean bean);

        void getLivingAlones(LivingAloneListBean bean);

        void getCults(CultListBean bean);

        void getDrugAddictss(DrugAddictsListBean bean);

        void getDiseases(DiseaseListBean bean);

        void getSentenceReleases(SentenceReleaseListBean bean);

        void getCommunityCorrections(CorrectionListBean bean);

        void getMentalDisorderss(MentalDisordersListBean bean);

        /**
         * Receives the PETITIONING page, which the presenter loads from the visits endpoint.
         */
        void getVisits(VisitsListBean bean);

        /**
         * Fed only by the presenter's no-argument getFocusPerson, not by getData.
         */
        void getFocusPerson(FocusPersonBean bean);

        void getDeparture(DepartureListBean bean);

        void getDefrauds(DefraudListBean bean);

        void getSubside(SubsideListBean bean);
    }


    /**
     * Has no fields of its own, so repeated calls for the next page or a refresh do not interfere
     * through shared state. Nothing here cancels an earlier request, and every response is
     * reported through getView() when it completes.
     */
    public static class GridModelCommonListPresenter extends BasePresenter<IGridModelCommonListView> {



        /**
         * Starts the requests for one list screen by choosing the loader for the given type. For
         * example, type CAR with pageNum 2 and pageSize 20 runs getCarList, which sends a body
         * with pageNum 2 and pageSize 20 and later calls the view's getCarList. A null type makes
         * the switch throw NullPointerException before any request starts.
         */
        public void getData(PageBean pageBean, GridModelType type) {
            // A new service proxy is made on every call. The chosen loader uses this one instance
            // for its list request and its lookup requests.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // A GridModelType value with no case here is ignored: no request starts and no
            // callback fires, so the screen waits with no result and no error.
            switch (type) {
                case RESIDENT:
                    getResidentList(pageBean, apiService);
                    break;

                case CAR:
                    getCarList(pageBean, apiService);
                    break;
                case ORGAN:
                    geOrganList(pageBean, apiService);
                    break;
                case DISABILITY:
                    getDisability(pageBean, apiService);
                    break;
                case SUBSIDE:
                    getSubside(pageBean, apiService);
                    break;
                case DEPARTURE:
                    getDeparture(pageBean, apiService);
                    break;
                case ORPHAN:
                    getOrphan(pageBean, apiService);
                    break;
                case DIFFICULTY:
                    getDifficulty(pageBean, apiService);
                    break;
                case SUBSISTENCE:
                    getSubsistence(pageBean, apiService);
                    break;
                case DYNAMIC:
                    getDynamic(pageBean, apiService);
                    break;
                case MIGRANTWORKER:
                    getMigrantWorker(pageBean, apiService);
                    break;
                // The case names and the loader names do not always match. CULTIST goes to
                // getCult, LIVINGALONEOLD to getLivingAlone and SERIOUSPATIENT to getDisease.
                // Below, CORRECTOR goes to the community-correction endpoint and EMANCIPIST to the
                // sentence-release endpoint, so follow each case to its loader when tracing a
                // type.
                case CULTIST:
                    getCult(pageBean, apiService);
                    break;
                case LIVINGALONEOLD:
                    getLivingAlone(pageBean, apiService);
                    break;
                case SERIOUSPATIENT:
                    getDisease(pageBean, apiService);
                    break;
                case DEFRAUD:
                    getDefraud(pageBean, apiService);
                    break;
                case PETITIONING:
                    getPetitioning(pageBean, apiService);
                    break;
                case DRUGADDICT:
                    getDrugAddicts(pageBean, apiService);
                    break;
                case PSYCHOPATH:
                    getPsychopath(pageBean, apiService);
                    break;
                case CORRECTOR:
                    getCorrector(pageBean, apiService);
                    break;
                case EMANCIPIST:
                    getEmancipist(pageBean, apiService);
                    break;
            }
        }


        /**
         * Loads the department tree with no paging or filters. It makes its own ApiService, so
         * unlike the list loaders it needs no service from the caller and does not depend on
         * getData.
         */
        public void getDeptTree() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The BaseObserver passed to applySchedulers holds the two callbacks. Its onSuccess
            // and onFailure are the only route from this response to the view.
            apiService.getDeptTree().compose(NetworkApi.applySchedulers(new BaseObserver<DeptChildrenBean>() {
                @Override
                public void onSuccess(DeptChildrenBean bean) {
                    // With no view attached, the response is dropped. Nothing stores it for later
                    // delivery, so a view attached afterwards must call this method again.
                    if (getView() != null) {
                        getView().getDeptTree(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        // A failed department tree is reported through the same callback as failed
                        // list pages.
                        getView().getWallPaperFailed(e);
                    }
                }
            }));

        }

        /**
         * Fetches the focus-person data with no parameters and its own service instance,
         * separately from getData. The same null-view rule applies: without a view the result is
         * lost.
         */
        public void getFocusPerson() {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getFocusPerson().compose(NetworkApi.applySchedulers(new BaseObserver<FocusPersonBean>() {
                @Override
                public void onSuccess(FocusPersonBean bean) {
                    if (getView() != null) {
                        getView().getFocusPerson(bean);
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

        //获取常居人员信息列表
        public void getResidentList(PageBean pageBean, ApiService apiService){
            // A new request bean is built on every call, so filters from an earlier page never
            // carry over. Only the fields set below are filled in.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            // The single name string goes into both searchValue and keyWord, so a search for "abc"
            // sends both fields as "abc". Only the resident list also forwards focusPerson and
            // partyMember.
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setFocusPerson(pageBean.getFocusPerson());
            selResidentBean.setPartyMember(pageBean.getPartyMember());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            // With Gson's default settings, fields whose value is null are left out, so a filter
            // that is never set here is not sent unless the bean gives it a non-null default.
            String json = new Gson().toJson(selResidentBean);
            // Uses the create(content, mediaType) form. The other loaders use create(mediaType,
            // content). Both build a UTF-8 JSON body, so the two forms differ only in argument
            // order.
            RequestBody body = RequestBody.Companion.create(json,MediaType.parse("application/json; charset=utf-8"));
            // Paging is sent twice, inside the JSON body and as separate arguments, here as
            // pageNum then pageSize. Most other loaders pass pageSize first. Both are ints, so a
            // swap still compiles; keep each call's order exactly as written.
            apiService.getResidentList(body,pageBean.getPageNum(),pageBean.getPageSize())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                @Override
                public void onSuccess(ResidentBean bean) {
                    if (getView() != null) {
                        getView().getResidentList(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The resident-type lookup starts right after the list request without waiting for it.
            // The two responses can reach the view in either order, and if both fail the view gets
            // two getWallPaperFailed calls.
            apiService.getResidentType().compose(NetworkApi.applySchedulers(new BaseObserver<ResidentTypeBean>() {
                @Override
                public void onSuccess(ResidentTypeBean bean) {
                    if (getView() != null) {
                        getView().getResidentType(bean);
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

        //获取车辆信息列表
        public void getCarList(PageBean pageBean, ApiService apiService){
            // Sets the same filters as the resident list except focusPerson and partyMember, which
            // the vehicle body never carries.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Like the resident list, passes pageNum before pageSize. This loader makes no lookup
            // request, so the view gets exactly one callback per call.
            apiService.getCarList(body,pageBean.getPageNum(),pageBean.getPageSize())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CarBean>() {
                @Override
                public void onSuccess(CarBean bean) {
                    if (getView() != null) {
                        getView().getCarList(bean);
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

        //获取楼幢信息列表
        public void getBuildingList(PageBean pageBean, ApiService apiService){
            // Reached only by a direct call, because getData has no case for it. The caller must
            // supply a working ApiService, and a null one fails with NullPointerException when the
            // first request is made.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize before pageNum, the reverse of the resident and vehicle calls.
            apiService.getBuildingList(body,pageBean.getPageSize(),pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BulidingBean>() {
                @Override
                public void onSuccess(BulidingBean bean) {
                    if (getView() != null) {
                        getView().getBuildingList(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The building-type lookup is requested again on every page load, so paging through
            // the list also reloads this lookup each time.
            apiService.getBuildingType().compose(NetworkApi.applySchedulers(new BaseObserver<BulidingTypeBean>() {
                @Override
                public void onSuccess(BulidingTypeBean bean) {
                    if (getView() != null) {
                        getView().getBuildingType(bean);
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

        //获取房屋信息列表
        public void geHouseList(PageBean pageBean, ApiService apiService){
            // Same request shape as the building list, and like it reachable only by a direct
            // call, not through getData.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize first, then pageNum, as the building list does.
            apiService.geHouseList(body,pageBean.getPageSize(),pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseBean>() {
                @Override
                public void onSuccess(HouseBean bean) {
                    if (getView() != null) {
                        getView().geHouseList(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The house-type lookup is requested again with every page, in the same way as the
            // building-type lookup.
            apiService.getHouseType().compose(NetworkApi.applySchedulers(new BaseObserver<HouseTypeBean>() {
                @Override
                public void onSuccess(HouseTypeBean bean) {
                    if (getView() != null) {
                        getView().getHouseType(bean);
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


        //获取场所信息列表
        public void geOrganList(PageBean pageBean, ApiService apiService){
            // Builds the name filters like the other searchValue and keyWord loaders, plus one
            // field unique to this screen.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            // realType is taken from the PageBean's partyMember value, so whatever the view stores
            // as partyMember is sent as realType for this screen.
            selResidentBean.setRealType(pageBean.getPartyMember());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Here the lookup request starts before the list request, but start order does not
            // control arrival order. The view must cope with the venue list arriving before its
            // types.
            apiService.getOrganType().compose(NetworkApi.applySchedulers(new BaseObserver<OrganTypeBean>() {
                @Override
                public void onSuccess(OrganTypeBean bean) {
                    if (getView() != null) {
                        getView().getOrganType(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The list request reuses the body built above. Serialization happened before either
            // request started, so later changes to pageBean do not affect it.
            apiService.geOrganList(body,pageBean.getPageSize(),pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrganBean>() {
                @Override
                public void onSuccess(OrganBean bean) {
                    if (getView() != null) {
                        getView().geOrganList(bean);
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

        //获取残疾人信息列表
        public void getDisability(PageBean pageBean, ApiService apiService){
            // Sends the name as residentName instead of searchValue and keyWord. The disability,
            // subsidy, departure, orphan, difficulty, subsistence and dynamic-care loaders all
            // filter by name this way.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The disability lookup starts before the list. If it fails, the list is still
            // requested and delivered, so the view may show rows without their lookup labels.
            apiService.getDisabilityBean().compose(NetworkApi.applySchedulers(new BaseObserver<DisabilityBean>() {
                @Override
                public void onSuccess(DisabilityBean bean) {
                    if (getView() != null) {
                        getView().getDisabilityBean(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // Passes pageSize before pageNum. The result goes to getDisability, not to the lookup
            // callback getDisabilityBean.
            apiService.getDisability(body,pageBean.getPageSize(),pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DisabilityListBean>() {
                @Override
                public void onSuccess(DisabilityListBean bean) {
                    if (getView() != null) {
                        getView().getDisability(bean);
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

        //获取补贴对象信息列表
        public void getSubside(PageBean pageBean,ApiService apiService){
            // Starts three independent requests: two level lookups and the subsidy list. Each
            // result is reported separately, and in the worst case getWallPaperFailed runs three
            // times for one call.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The ability-level lookup, delivered through the view's getAbilityLevel.
            apiService.getAbilityLevel().compose(NetworkApi.applySchedulers(new BaseObserver<AbilityLevelBean>() {
                @Override
                public void onSuccess(AbilityLevelBean bean) {
                    if (getView() != null) {
                        getView().getAbilityLevel(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The economic-difficulty lookup, started without waiting for the ability-level
            // request.
            apiService.getEconnomyDifficulty().compose(NetworkApi.applySchedulers(new BaseObserver<EcoDiffLevelBean>() {
                @Override
                public void onSuccess(EcoDiffLevelBean bean) {
                    if (getView() != null) {
                        getView().getEconnomyDifficulty(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The list request comes last, but it can still complete before either lookup.
            apiService.getSubside(body,pageBean.getPageSize(),pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SubsideListBean>() {
                @Override
                public void onSuccess(SubsideListBean bean) {
                    if (getView() != null) {
                        getView().getSubside(bean);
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

        //获取出走信息列表
        public void getDeparture(PageBean pageBean, ApiService apiService){
            // Filters by residentName and makes only the list request, so exactly one callback
            // fires per call.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize first, then pageNum.
            apiService.getDeparture(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DepartureListBean>() {
                @Override
                public void onSuccess(DepartureListBean bean) {
                    if (getView() != null) {
                        getView().getDeparture(bean);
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

        //获取孤儿信息列表
        public void getOrphan(PageBean pageBean, ApiService apiService){
            // Same residentName filter. It also starts one lookup request, whose result goes to
            // getRaiseType.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The raise-type lookup is requested again with every orphan page, just like the other
            // per-screen lookups.
            apiService.getRaiseType().compose(NetworkApi.applySchedulers(new BaseObserver<RaiseTypeBean>() {
                @Override
                public void onSuccess(RaiseTypeBean bean) {
                    if (getView() != null) {
                        getView().getRaiseType(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The orphan list, sent with pageSize before pageNum and delivered through getOrphan.
            apiService.getOrphan(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<OrphanListBean>() {
                @Override
                public void onSuccess(OrphanListBean bean) {
                    if (getView() != null) {
                        getView().getOrphan(bean);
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

        //获取困难信息列表
        public void getDifficulty(PageBean pageBean, ApiService apiService){
            // Filters by residentName, with a single list request and no lookup.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize first. The only success path is the view's getDifficulty.
            apiService.getDifficulty(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DifficultyListBean>() {
                @Override
                public void onSuccess(DifficultyListBean bean) {
                    if (getView() != null) {
                        getView().getDifficulty(bean);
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

        //获取流动人员信息列表
        public void getMigrantWorker(PageBean pageBean, ApiService apiService){
            // Uses the searchValue and keyWord pair instead of residentName. The cult,
            // living-alone, disease, correction, sentence-release, drug, mental-disorder,
            // petitioning and defraud loaders share this body shape.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The endpoint and the view callback are named getMigrantWorkers while this loader is
            // getMigrantWorker. The request passes pageSize before pageNum.
            apiService.getMigrantWorkers(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MigrantWorkerListBean>() {
                @Override
                public void onSuccess(MigrantWorkerListBean bean) {
                    if (getView() != null) {
                        getView().getMigrantWorkers(bean);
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


        //获取邪教人员信息列表
        public void getCult(PageBean pageBean, ApiService apiService){
            // Same body shape as the migrant-worker loader: name filters, department and grid ids,
            // and paging only.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Single request to the cult endpoint. Its result goes only to the view's getCults.
            apiService.getCults(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CultListBean>() {
                @Override
                public void onSuccess(CultListBean bean) {
                    if (getView() != null) {
                        getView().getCults(bean);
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

        //获取独居老人信息列表
        public void getLivingAlone(PageBean pageBean, ApiService apiService){
            // Same searchValue and keyWord body; this loader makes no lookup request.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Delivered through getLivingAlones. The request passes pageSize first.
            apiService.getLivingAlones(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<LivingAloneListBean>() {
                @Override
                public void onSuccess(LivingAloneListBean bean) {
                    if (getView() != null) {
                        getView().getLivingAlones(bean);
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

        //获取重病人员信息列表
        public void getDisease(PageBean pageBean, ApiService apiService){
            // Reached from getData through the SERIOUSPATIENT case.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The endpoint is getDiseases, and the view receives a DiseaseListBean.
            apiService.getDiseases(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DiseaseListBean>() {
                @Override
                public void onSuccess(DiseaseListBean bean) {
                    if (getView() != null) {
                        getView().getDiseases(bean);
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

        //获取矫正人员信息列表
        public void getCorrector(PageBean pageBean, ApiService apiService){
            // Reached from getData through the CORRECTOR case, and backed by the
            // community-correction endpoint.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize before pageNum. Success goes only to getCommunityCorrections.
            apiService.getCommunityCorrections(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CorrectionListBean>() {
                @Override
                public void onSuccess(CorrectionListBean bean) {
                    if (getView() != null) {
                        getView().getCommunityCorrections(bean);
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

        //获取刑释解教人员信息列表
        public void getEmancipist(PageBean pageBean, ApiService apiService){
            // Reached from getData through the EMANCIPIST case, and backed by the sentence-release
            // endpoint.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The result is delivered through the view's getSentenceReleases.
            apiService.getSentenceReleases(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SentenceReleaseListBean>() {
                @Override
                public void onSuccess(SentenceReleaseListBean bean) {
                    if (getView() != null) {
                        getView().getSentenceReleases(bean);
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

        //获取吸毒人员信息列表
        public void getDrugAddicts(PageBean pageBean, ApiService apiService){
            // Reached through the DRUGADDICT case, with the same searchValue and keyWord body
            // shape.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The endpoint and the view callback are both named getDrugAddictss, while this loader
            // is getDrugAddicts.
            apiService.getDrugAddictss(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DrugAddictsListBean>() {
                @Override
                public void onSuccess(DrugAddictsListBean bean) {
                    if (getView() != null) {
                        getView().getDrugAddictss(bean);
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

        //获取精神障碍人员信息列表
        public void getPsychopath(PageBean pageBean, ApiService apiService){
            // Reached through the PSYCHOPATH case, and backed by the mental-disorder endpoint.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize first, and the response goes to getMentalDisorderss.
            apiService.getMentalDisorderss(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MentalDisordersListBean>() {
                @Override
                public void onSuccess(MentalDisordersListBean bean) {
                    if (getView() != null) {
                        getView().getMentalDisorderss(bean);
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

        //获取上访人员信息列表
        public void getPetitioning(PageBean pageBean, ApiService apiService){
            // Reached through the PETITIONING case, with the searchValue and keyWord body.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The PETITIONING type is served by the visits endpoint and the getVisits callback.
            apiService.getVisits(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VisitsListBean>() {
                @Override
                public void onSuccess(VisitsListBean bean) {
                    if (getView() != null) {
                        getView().getVisits(bean);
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

        //获取诈骗人员信息列表
        public void getDefraud(PageBean pageBean, ApiService apiService){
            // Reached through the DEFRAUD case; a single list request and no lookup.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setSearchValue(pageBean.getName());
            selResidentBean.setKeyWord(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Passes pageSize before pageNum, and the result goes to getDefrauds.
            apiService.getDefrauds(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DefraudListBean>() {
                @Override
                public void onSuccess(DefraudListBean bean) {
                    if (getView() != null) {
                        getView().getDefrauds(bean);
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

        //获取低保人员信息列表
        public void getSubsistence(PageBean pageBean, ApiService apiService){
            // Filters by residentName, unlike the searchValue loaders just above.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // Sends the subsistence list request. The response type is SubDynamicListBean, and it
            // is delivered through getSubsistence.
            apiService.getSubsistence(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<SubDynamicListBean>() {
                @Override
                public void onSuccess(SubDynamicListBean bean) {
                    if (getView() != null) {
                        getView().getSubsistence(bean);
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

        //获取动态关怀人员信息列表
        public void getDynamic(PageBean pageBean, ApiService apiService){
            // Filters by residentName and starts three requests: two lookups and the dynamic-care
            // list.
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(pageBean.getPageNum());
            selResidentBean.setPageSize(pageBean.getPageSize());
            selResidentBean.setResidentName(pageBean.getName());
            selResidentBean.setDeptIds(pageBean.getDeptIds());
            selResidentBean.setGridIds(pageBean.getGridIds());
            String json = new Gson().toJson(selResidentBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            // The kindness lookup goes to getDynamicKindness. It is requested again on every page
            // load.
            apiService.getDynamicKindness().compose(NetworkApi.applySchedulers(new BaseObserver<DynamicKindnessBean>() {
                @Override
                public void onSuccess(DynamicKindnessBean bean) {
                    if (getView() != null) {
                        getView().getDynamicKindness(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The check-situation lookup is started without waiting for the kindness lookup, so
            // the two can finish in either order.
            apiService.getCheckSituation().compose(NetworkApi.applySchedulers(new BaseObserver<CheckSituationBean>() {
                @Override
                public void onSuccess(CheckSituationBean bean) {
                    if (getView() != null) {
                        getView().getCheckSituation(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The list request starts last. It is the only one of the three that uses the JSON
            // body and paging, sent with pageSize before pageNum.
            apiService.getDynamic(body, pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DynamicListBean>() {
                @Override
                public void onSuccess(DynamicListBean bean) {
                    if (getView() != null) {
                        getView().getDynamic(bean);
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
