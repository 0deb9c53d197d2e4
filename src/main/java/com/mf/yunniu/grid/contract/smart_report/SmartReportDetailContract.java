/*
 * MVP contract for a smart report detail screen. ISmartReportDetailView declares the callbacks a
 * screen implements, and SmartReportDetailPresenter makes the matching ApiService calls through
 * NetworkApi, then passes each decoded result to exactly one of those callbacks. Every request
 * runs on its own, with its own BaseObserver: a success goes to a request-specific view method,
 * and any failure goes to the shared getWallPaperFailed. The presenter keeps no state of its own
 * beyond the view held by BasePresenter, so calls can be made in any order and repeated. getType
 * starts 28 dictionary lookups at once, and nothing in the code orders their callbacks.
 */
package com.mf.yunniu.grid.contract.smart_report;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.smart_report.SRDetailDataBean;
import com.mf.yunniu.grid.bean.smart_report.SmartReportDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Only a namespace that groups the view interface and the presenter for one screen, so both can be
 * imported from one place; it has no members of its own.
 */
public class SmartReportDetailContract {
    /**
     * Implemented by the screen; the presenter reaches it only through getView(), so each method
     * here may be called after any request finishes, for as long as the view stays attached.
     */
    public interface ISmartReportDetailView extends BaseView {
        /**
         * Single error sink for every request in the presenter, covering getData, getNeedDealt,
         * download and each of the 28 dictionary lookups. Only the Throwable is passed in, so an
         * implementation cannot learn from the call itself which request failed, and one getType
         * call can trigger it many times.
         */
        void getWallPaperFailed(Throwable t);

        /**
         * Receives the decoded detail record that getData fetches for a given id and query map.
         */
        void getSmartReportDataById(SRDetailDataBean smartReportDataBean);

        /**
         * Receives the record that getNeedDealt fetches through ApiService.getSmartReportById,
         * which is a different endpoint from the one getData uses.
         */
        void getNeedDealt(SmartReportDetailBean object);

        /**
         * Gets the full Retrofit Response from download, not a decoded bean, so the implementer
         * reads the status and the body stream itself; in Retrofit, body() is null when the
         * response is not successful.
         */
        void downLoadResult(Response<ResponseBody> responseBodyResponse);

        //婚姻状况
        void getMarryStatus(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "national" dictionary key.
         */
        void getNational(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "sys_user_sex" dictionary key.
         */
        void getSysUserSex(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "education" key.
         */
        void getEducation(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "econnomics_status" key, spelled as the
         * presenter sends it.
         */
        void getEconnomicsStatus(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "live_type" key.
         */
        void getLiveType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "healthy_type" key.
         */
        void getHealthyType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "difficulty_reason" key.
         */
        void getDifficultyReason(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "sys_yes_no" key.
         */
        void getSysYesNo(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "investigation_result" key.
         */
        void getInvestigationResult(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "support_type" key.
         */
        void getSupportType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "difficulty_degree" key.
         */
        void getDifficultyDegree(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "employment_status" key.
         */
        void getemploymentStatus(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "relationship" key.
         */
        void getRelationship(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "dynamic_kindness" key.
         */
        void getdynamicKindness(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "check_situation" key.
         */
        void getCheckSituation(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "result_type" key.
         */
        void getResultType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "result_delay_type" key.
         */
        void getResultDelayType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "result_delay_time" key.
         */
        void getResultDelayTime(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "subsidy_type" key.
         */
        void getsubsidyType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "disability_type" key.
         */
        void getdisabilityType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "ability_level" key.
         */
        void getabilityLevel(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "econnomy_difficulty_level" key.
         */
        void geteconnomyDifficultyLevel(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "orphan_custody_type" key.
         */
        void getorphanCustodyType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "personal_situation" key.
         */
        void getpersonalSituation(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "house_situation" key.
         */
        void gethouseSituation(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "identity_type" key.
         */
        void getidentityType(TypeBean marryStatusBean);

        /**
         * Filled by getType with the result of the "change_type" key.
         */
        void getchangeType(TypeBean marryStatusBean);

        void getType(TypeBean bean);
    }

    /**
     * Each public method builds a fresh ApiService, starts one or more calls, and routes their
     * results to the view. Every callback reads getView() again when the result arrives rather
     * than holding a reference taken earlier.
     */
    public static class SmartReportDetailPresenter extends BasePresenter<ISmartReportDetailView> {
        /**
         * The id and the map are handed to getSmartReportDataById unchanged; the presenter neither
         * checks nor copies requestParams, so the caller decides what filters are sent.
         */
        public void getData(Map<String, String> requestParams, int id) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The BaseObserver built here is passed into applySchedulers, and the transformer that
            // results is applied with compose; the observer's onSuccess and onFailure are what
            // reach the view.
            apiService.getSmartReportDataById(id, requestParams).compose(NetworkApi.applySchedulers(new BaseObserver<SRDetailDataBean>() {
                @Override
                public void onSuccess(SRDetailDataBean object) {
                    // The view may be detached by the time the response comes back, so a null view
                    // means the result is dropped without notice.
                    if (getView() != null)
                        getView().getSmartReportDataById(object);

                }

                @Override
                public void onFailure(Throwable e) {
                    // Failures share the same callback as every other request here, so the screen
                    // has to treat them generically.
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Fetches one record by its id from the getSmartReportById endpoint; unlike getData, no
         * extra query parameters are sent.
         */
        public void getNeedDealt(int need_dealt_id) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Same pattern as getData: the observer is wrapped by applySchedulers and applied with
            // compose.
            apiService.getSmartReportById(need_dealt_id).compose(NetworkApi.applySchedulers(new BaseObserver<SmartReportDetailBean>() {
                @Override
                public void onSuccess(SmartReportDetailBean object) {
                    // Dropped if the view has already been detached.
                    if (getView() != null)
                        getView().getNeedDealt(object);

                }

                @Override
                public void onFailure(Throwable e) {
                    // Reported through the same shared error callback as every other request.
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }


        /**
         * Requests the file for the given id and forwards the raw Response, so saving or parsing
         * the bytes is left to the view.
         */
        public void download(int id) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Typed as Response<ResponseBody> so the status and headers stay available to the view
            // rather than only the decoded body.
            apiService.download(id).compose(NetworkApi.applySchedulers(new BaseObserver<Response<ResponseBody>>() {
                @Override
                public void onSuccess(Response<ResponseBody> object) {
                    // The response is passed on untouched; if the view is gone, the open body is
                    // not read here.
                    if (getView() != null)
                        getView().downLoadResult(object);

                }

                @Override
                public void onFailure(Throwable e) {
                    // A download failure is indistinguishable at this callback from a failed
                    // lookup or detail fetch.
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Starts 28 independent dictionary requests, one per key. Each success goes to its own
         * view method, and each failure calls getWallPaperFailed. For example, if two keys fail
         * and 26 succeed, the view gets 26 typed callbacks and two error callbacks, in whatever
         * order they finish.
         */
        public void getType() {
            // A single ApiService instance is shared by all 28 lookups started in this call.
            ApiService apiService = NetworkApi.createService(ApiService.class);


            //婚姻状况
            apiService.getType("marry_status").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            // Key "marry_status" feeds getMarryStatus; each block below pairs one
                            // key string with one view method in the same way.
                            if (getView() != null)
                                getView().getMarryStatus(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failure of one key does not cancel the other lookups.
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //民族
            apiService.getType("national").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // The key string is sent exactly as written; renaming it would change
                        // which dictionary the server returns.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getNational(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //性别
            apiService.getType("sys_user_sex").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "sys_user_sex" goes to getSysUserSex.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getSysUserSex(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //文化程度
            apiService.getType("education").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "education" goes to getEducation.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getEducation(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //家庭经济状况
            apiService.getType("econnomics_status").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // The key is sent as "econnomics_status", spelled exactly as written.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getEconnomicsStatus(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //家庭居住类型
            apiService.getType("live_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "live_type" goes to getLiveType.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getLiveType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //健康类型
            apiService.getType("healthy_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "healthy_type" goes to getHealthyType.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getHealthyType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //困难具体原因
            apiService.getType("difficulty_reason").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "difficulty_reason" goes to getDifficultyReason.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getDifficultyReason(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //是否
            apiService.getType("sys_yes_no").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "sys_yes_no" goes to getSysYesNo.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getSysYesNo(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //调查结果
            apiService.getType("investigation_result").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "investigation_result" goes to getInvestigationResult.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getInvestigationResult(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //帮扶情况
            apiService.getType("support_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "support_type" goes to getSupportType.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getSupportType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //困难程度
            apiService.getType("difficulty_degree").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "difficulty_degree" goes to getDifficultyDegree.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getDifficultyDegree(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //就业状况
            apiService.getType("employment_status").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "employment_status" goes to getemploymentStatus, whose name
                        // is lowercase at the start.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getemploymentStatus(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }

            ));
            //与户主关系
            apiService.getType("relationship").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "relationship" goes to getRelationship.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getRelationship(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            //动态保障
            apiService.getType("dynamic_kindness").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "dynamic_kindness" goes to getdynamicKindness.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getdynamicKindness(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            //是否核查
            apiService.getType("check_situation").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        // Result for "check_situation" goes to getCheckSituation.
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getCheckSituation(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // From this block on, the blocks have no label comment; the key string and the view
            // method called in onSuccess are the only link between them.
            apiService.getType("result_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getResultType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "result_delay_type" goes to getResultDelayType.
            apiService.getType("result_delay_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getResultDelayType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "result_delay_time" goes to getResultDelayTime.
            apiService.getType("result_delay_time").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getResultDelayTime(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "subsidy_type" goes to getsubsidyType.
            apiService.getType("subsidy_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getsubsidyType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "disability_type" goes to getdisabilityType.
            apiService.getType("disability_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getdisabilityType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "ability_level" goes to getabilityLevel.
            apiService.getType("ability_level").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getabilityLevel(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // The key is sent as "econnomy_difficulty_level", and its result goes to
            // geteconnomyDifficultyLevel.
            apiService.getType("econnomy_difficulty_level").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().geteconnomyDifficultyLevel(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "orphan_custody_type" goes to getorphanCustodyType.
            apiService.getType("orphan_custody_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getorphanCustodyType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));

            // Result for "personal_situation" goes to getpersonalSituation.
            apiService.getType("personal_situation").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getpersonalSituation(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Result for "house_situation" goes to gethouseSituation.
            apiService.getType("house_situation").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().gethouseSituation(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));

            // Result for "identity_type" goes to getidentityType.
            apiService.getType("identity_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean object) {
                            if (getView() != null)
                                getView().getidentityType(object);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().getWallPaperFailed(e);
                        }
                    }
            ));
            // Last of the 28 lookups; being started last gives no promise that it finishes last,
            // so the view cannot treat getchangeType as a sign that every dictionary has loaded.
            apiService.getType("change_type").compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                @Override
                public void onSuccess(TypeBean object) {
                    if (getView() != null)
                        getView().getchangeType(object);
                }

                @Override
                public void onFailure(Throwable e) {
                    // As with every lookup above, the error is reported and the remaining requests
                    // keep running.
                    if (getView() != null)
                        getView().getWallPaperFailed(e);
                }
            }));

        }
    }
}
