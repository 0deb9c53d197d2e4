/*
 * Declares, through Retrofit annotations, the HTTP endpoints the app calls for grid staff and for
 * residents. These cover login and token refresh, incident reporting and task handling, patrol
 * clock-ins and points, the building, house, resident, car and agency archives, dictionary
 * lookups, community notices and services, and registries of special population groups. Each
 * method's annotation picks the verb and a path relative to the client's base URL. Its parameter
 * annotations decide whether an argument fills a path segment, a query parameter, a header, the
 * request body or a multipart part. Every method returns an RxJava Observable that issues its
 * request when subscribed and emits the reply parsed into the named bean. The methods keep no
 * state and need no call order among themselves, and several paths are declared by more than one
 * method with different bean types, so the method chosen decides how the same reply is parsed.
 */
package com.mf.yunniu.api;

import com.mf.yunniu.common.base.bean.IntBean;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.ListBean;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.BooleanBean;
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.BulidingOptionBean;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CarBean;
import com.mf.yunniu.grid.bean.ClockingRecordBean;
import com.mf.yunniu.grid.bean.CollectionRecordListBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.HomeImgBean;
import com.mf.yunniu.grid.bean.HostoryTrifleBean;
import com.mf.yunniu.grid.bean.HouseBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.IndexStatBean;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.MessageListBean;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.PositionBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.ResidentLiveBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.RosterImageBean;
import com.mf.yunniu.grid.bean.SignInListBean;
import com.mf.yunniu.grid.bean.SmartReportBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.bean.census.ReportBean;
import com.mf.yunniu.grid.bean.event.AllectionRecordDetailBean;
import com.mf.yunniu.grid.bean.event.AllectionRecordListBean;
import com.mf.yunniu.grid.bean.event.GridManListBean;
import com.mf.yunniu.grid.bean.event.GridmanOptionsListBean;
import com.mf.yunniu.grid.bean.event.HandleDetailBean;
import com.mf.yunniu.grid.bean.event.IncidentConfigBean;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.bean.event.IncidentReportedBean;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.SubsideListBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalDetailBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalListBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingEditBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;
import com.mf.yunniu.grid.bean.grid.building.IsBusinessBean;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.bean.grid.community.VisitDetailBean;
import com.mf.yunniu.grid.bean.grid.community.VisitListBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionDetailBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionListBean;
import com.mf.yunniu.grid.bean.grid.cult.CultDetailBean;
import com.mf.yunniu.grid.bean.grid.cult.CultListBean;
import com.mf.yunniu.grid.bean.grid.defraud.DefraudDetailBean;
import com.mf.yunniu.grid.bean.grid.defraud.DefraudListBean;
import com.mf.yunniu.grid.bean.grid.departure.DepartureAgedInfoBean;
import com.mf.yunniu.grid.bean.grid.departure.DepartureListBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultChildInfoBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultyListBean;
import com.mf.yunniu.grid.bean.grid.disability.DisabilityListBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseDetailBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseListBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsDetailBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsListBean;
import com.mf.yunniu.grid.bean.grid.house.HouseUnitBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneDetailBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneListBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrgTypeBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganTypeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersDetailBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersListBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerDetailBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerListBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanListBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanedChildInfoBean;
import com.mf.yunniu.grid.bean.grid.resident.CensusRelationBean;
import com.mf.yunniu.grid.bean.grid.resident.EconnomicsStatusBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.grid.bean.grid.resident.LiveTypeBean;
import com.mf.yunniu.grid.bean.grid.resident.MarryStatusBean;
import com.mf.yunniu.grid.bean.grid.resident.NationBean;
import com.mf.yunniu.grid.bean.grid.resident.RegisteredResidenceTypeBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseDetailBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseListBean;
import com.mf.yunniu.grid.bean.grid.suball.DynamicListBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicInfoBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicListBean;
import com.mf.yunniu.grid.bean.grid.subsistence.SubsistenceDetailBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsListBean;
import com.mf.yunniu.grid.bean.home_bean.PatrolIncidentsBean;
import com.mf.yunniu.grid.bean.integral.IntegralRuleBean;
import com.mf.yunniu.grid.bean.integral.MyInMonthIntegralBean;
import com.mf.yunniu.grid.bean.litte_thing.LittleThingDetailBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableInfoBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.smart_report.SRDetailDataBean;
import com.mf.yunniu.grid.bean.smart_report.SmartReportDetailBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DifficultyDegreeBean;
import com.mf.yunniu.grid.bean.type.DifficultyReasonBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.bean.type.DiseaseTypeBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.EmploymentStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.HouseAddressTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.InvestigationResultBean;
import com.mf.yunniu.grid.bean.type.LoseReasonBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;
import com.mf.yunniu.grid.bean.type.RelationshipBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTimeBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTypeBean;
import com.mf.yunniu.grid.bean.type.ResultTypeBean;
import com.mf.yunniu.grid.bean.type.SupportTypeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.ActivityDetailBean;
import com.mf.yunniu.resident.bean.AnnouncementBean;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.resident.bean.CareDetailBean;
import com.mf.yunniu.resident.bean.CareListBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.GuidanceDetailBean;
import com.mf.yunniu.resident.bean.GuidelineBean;
import com.mf.yunniu.resident.bean.HomeOpenListBean;
import com.mf.yunniu.resident.bean.PartNoticeListBean;
import com.mf.yunniu.resident.bean.PartyNewsNoticeListBean;
import com.mf.yunniu.resident.bean.PopularizeBean;
import com.mf.yunniu.resident.bean.PopularizeListBean;
import com.mf.yunniu.resident.bean.RecruitmentDetailBean;
import com.mf.yunniu.resident.bean.RecruitmentListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.ResidentHomeImgBean;
import com.mf.yunniu.resident.bean.SurveyListBean;
import com.mf.yunniu.resident.bean.TelephoneDetailBean;
import com.mf.yunniu.resident.bean.TelephoneListBean;
import com.mf.yunniu.resident.bean.VanguardFortDetailBean;
import com.mf.yunniu.resident.bean.VanguardPartyListBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarResultBean;
import com.mf.yunniu.resident.bean.car.ResidentCarDetailShowBean;
import com.mf.yunniu.resident.bean.car.ResidentCarInfoABean;
import com.mf.yunniu.resident.bean.party.NoticeDetailBean;
import com.mf.yunniu.resident.bean.party.NoticeListBean;
import com.mf.yunniu.resident.bean.party.PartyActivityNoticeDetailBean;
import com.mf.yunniu.resident.bean.party.PartyNewsNoticeDetailBean;
import com.mf.yunniu.resident.bean.recruit.MyRecruitListBean;
import com.mf.yunniu.resident.bean.resident.AddResidentResultBean;
import com.mf.yunniu.resident.bean.resident.ResidentDetailShowBean;
import com.mf.yunniu.resident.bean.resident.ResidentInfoABean;
import com.mf.yunniu.resident.bean.service.CivilSuperviseDetailBean;
import com.mf.yunniu.resident.bean.service.CivilSuperviseListBean;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;
import com.mf.yunniu.resident.bean.service.PropertyRepairListBean;
import com.mf.yunniu.resident.bean.service.RepairDetailBean;
import com.mf.yunniu.resident.bean.service.SavePropertyRepairBean;
import com.mf.yunniu.resident.bean.service.WelfareCountBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.resident.bean.service.WishListBean;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeDetailBean;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeListBean;
import com.mf.yunniu.resident.bean.service.question.SurveyMyListBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorCodeBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorDetailBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorListBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * Retrofit builds the implementation of this interface at runtime and turns each call into one
 * request. Nothing is sent until the returned Observable is subscribed, and each new subscription
 * sends the request again. Overloads such as getCommunityList, getConstructionList, getSubsistence
 * and getAnnouncementList are told apart by Java parameter types. For getConstructionList,
 * getSubsistence and getAnnouncementList the overloads hit different paths, so changing the
 * argument list switches the endpoint. Methods typed with a bean emit an error for a non-2xx
 * reply, while download, typed Response<ResponseBody>, emits the raw response whatever its status.
 */
public interface ApiService {

    /**********************************************用户模块*****************************************/
    @POST("auth/gridman/login")
    Observable<BaseBean> getLogin(@Body RequestBody body);

    @PUT("auth/miniapp/refreshToken")
    Observable<ResidentDetailBean> getRefreshToken();

    /**
     * Phone login posts the caller-built body unchanged. Unlike getLogin, which posts to
     * auth/gridman/login and reads BaseBean, this endpoint's reply is read as ResidentDetailBean.
     */
    @POST("auth/phone/login")
    Observable<ResidentDetailBean> getResLogin(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("hardware/miniapp/grider/personalCenter/updatePwd")
    Observable<BaseResponse> updatePassword(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("hardware/miniapp/grider/personalCenter/updatePwd")
    Observable<BaseResponse> UpdatePassword(@Body RequestBody body);

    /**
     * deptId is a primitive int, so it is always sent, even as 0 when the caller has no
     * department. Only a boxed Integer set to null would drop the parameter from the query.
     */
    @GET("system/miniapp/dept/rosterImage")
    Observable<RosterImageBean> rosterImage(@Query("deptId") int deptId);


    /**
     * 获取所有网格
     */
    @GET("basedata/miniapp/grid/list")
    Observable<GridListBean> getGridList();

    /**
     * 获取网格员人员
     */
    @GET("hardware/miniapp/grider/agencyCenter/queryTransferGridmanOptions")
    Observable<GridManListBean> queryTransferGridmanOptions(@Query("orderNo") String orderNo);

    /**
     * 可转交的网格员选项
     */
    @GET("hardware/miniapp/grider/agencyCenter/queryTransferGridmanOptions")
    Observable<GridmanOptionsListBean> getGridmanOptions(@Query("orderNo") String orderNo);


    /**********************************************我已处理*****************************************/
    /**
     * 我待处理
     *
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/agency/list")
    Observable<MyToDOBean> needDealt(@Header("pageSize") int pageSize,
                                     @Header("pageNum") int pageNum);

    /**
     * 巡查事件
     */
    @GET("hardware/miniapp/grider/agencyCenter/agency/patrolIncidents")
    Observable<PatrolIncidentsBean> getPatrolIncidents();


    /**********************************************上报事件*****************************************/

    /**
     * 网格事件信息
     *
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/indexStat")
    Observable<IndexStatBean> getIndexStat();

    /**
     * 网格事件统计
     */
    @GET("hardware/miniapp/grider/incidentCenter/stat")
    Observable<GridEventBean> getEventNum();

    /**
     * 1.1 事件并上报
     *
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/matterType/list")
    Observable<GridEventBean> getMatter();

    /**
     * 根据街道获取主事项列表
     *
     * @param deptId
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/matterType/list")
    Observable<GridEventBean> getMatterByDeptId(@Query("deptId") int deptId);

    /**
     * 事项小类
     *
     * @param matterId
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/childMatterType/list/{matterId}")
    Observable<EventItemTypeBean> getMatterType(@Path("matterId") String matterId);

    /**
     * 网格员定位事项
     *
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/judgeEffectivePosition")
    Observable<PositionBean> getLocation(@Query("deptId") int deptId,
                                         @Query("latitude") String latitude,
                                         @Query("longitude") String longitude);

    /**
     * 提交数据保存
     *
     * @return
     */
    @POST("hardware/miniapp/grider/incidentCenter/incidentReported/submit")
    Observable<IncidentReportedBean> saveData(@Body RequestBody body);

    /**********************************************待处理事件/处理事件*****************************************/

    /**
     * 待处理事件配置信息
     *
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/incident/config")
    Observable<IncidentConfigBean> getIncidentConfig(@Query("deptId") int deptId);


    /**
     * 网格员待处理
     *
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/myIncidentTask/list")
    Observable<MyToDOBean> getEventList(@Query("matterId") int matterId,
                                        @Query("pageSize") int pageSize,
                                        @Query("pageNum") int pageNum);

    /**
     * 回复居民
     *
     * @param body
     * @return
     */
    @POST("hardware/miniapp/grider/agencyCenter/incident/griderReplyResident")
    Observable<BaseResponse> replyResident(@Body RequestBody body);

    /**
     * 待处理事件提交
     *
     * @return
     */
    @POST("hardware/miniapp/grider/agencyCenter/incident/griderSubmit")
    Observable<BaseResponse> griderSubmit(@Body RequestBody body);

    /**
     * 查看上报事件
     *
     * @param orderNo
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/incident/handleDetail")
    Observable<HandleDetailBean> getHandleDetail(@Query("orderNo") String orderNo,
                                                 @Query("incidentFrom") String incidentFrom);

    /**
     * 数据回显
     *
     * @param orderNo
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/incident/griderBackInfo")
    Observable<BaseResponse> griderBackInfo(@Query("orderNo") String orderNo);

    /**
     * 获取上报的事件
     *
     * @param deptId
     * @param matterId
     * @param orderNo
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/incident/handleDetail")
    Observable<HandleDetailBean> getReportedEvents(@Query("deptId") Integer deptId,
                                                   @Query("matterId") Integer matterId,
                                                   @Query("orderNo") String orderNo,
                                                   @Query("incidentFrom") String incidentFrom);

    /**
     * 按时间查询网格员上报记录
     *
     * @return
     */
    @GET("hardware/miniapp/grider/incidentCenter/queryGridmanReportByTime")
    Observable<ReportBean> getReportByTime(@Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize,
                                           @Query("startTime") String startTime,
                                           @Query("endTime") String endTime);

    /**
     * 待处理事件流程
     *
     * @param orderNo
     * @return
     */
    @GET("hardware/miniapp/grider/agencyCenter/incidentFlow/detail")
    Observable<IncidentFlowDetailBean> getIncidentFlowDetail(@Query("orderNo") String orderNo);

    /**
     * Takes the same four query values as getReportByTime and getFinishClockByTime and parses into
     * the same ReportBean, so the three results can share handling code. The order is pageNum then
     * pageSize, while many list calls in this interface take pageSize first. Two ints passed in
     * the wrong slots compile without complaint and page wrongly, so arguments must follow each
     * signature.
     */
    @GET("hardware/miniapp/grider/incidentCenter/queryGridmanFinishIncidentByTime")
    Observable<ReportBean> getFinishIncidentByTime(@Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("startTime") String startTime,
                                                   @Query("endTime") String endTime);

    /**
     * Same shape as getFinishIncidentByTime, but served under patrolCenter instead of
     * incidentCenter. startTime and endTime go out exactly as the strings given, so their format
     * is whatever the server accepts. A null string drops that parameter from the query.
     */
    @GET("hardware/miniapp/grider/patrolCenter/queryGridmanFinishClockByTime")
    Observable<ReportBean> getFinishClockByTime(@Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("startTime") String startTime,
                                                @Query("endTime") String endTime);


    /**
     * 采集记录表
     *
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/incidentCollectRecord/list")
    Observable<CollectionRecordListBean> getCollectionRecord(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("matterId") int matterId,
                                                             @Query("queryBeginDate") String queryBeginDate,
                                                             @Query("queryEndDate") String queryEndDate);

    /**
     * 上报记录
     *
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/incidentRecord/list")
    Observable<AllectionRecordListBean> getIncidentRecord(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("matterId") int matterId,
                                                          @Query("queryBeginDate") String queryBeginDate,
                                                          @Query("queryEndDate") String queryEndDate);

    /**
     * 采集或上报记录详情
     *
     * @param collectId
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/incidentCollect/detail")
    Observable<AllectionRecordDetailBean> getIncidentCollectDetail(@Query("collectId") String collectId);


    /**
     * Unlike needDealt, which passes pageSize and pageNum as HTTP headers, this call sends them as
     * query parameters, with pageSize first in the argument list.
     */
    @GET("hardware/miniapp/grider/patrolCenter/todayClock/list")
    Observable<SignInListBean> getSignInList(@Query("pageSize") int pageSize,
                                             @Query("pageNum") int pageNum);


    /**
     * 网格员签到
     *
     * @return
     */
    @POST("hardware/miniapp/grider/patrolCenter/position/clock")
    Observable<BaseResponse> signIn(@Body RequestBody body);

    /**
     * 完成打卡
     *
     * @return
     */
    @POST("hardware/miniapp/grider/patrolCenter/finish/clock")
    Observable<BaseResponse> finishClock(@Body RequestBody body);

    /**
     * 打卡添加备注
     *
     * @return
     */
    @PUT("hardware/miniapp/grider/patrolCenter/clockAddRemark")
    Observable<BaseResponse> addClockRemark(@Body RequestBody body);

    /**
     * 打卡记录
     *
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/clockRecord/list")
    Observable<ClockingRecordBean> getClockingRecord(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    /**
     * 我的本月积分
     *
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/myInMonthIntegral")
    Observable<MyInMonthIntegralBean> getMyInMonthIntegral(@Query("month") String month);

    /**
     * Takes the same month string as getMyInMonthIntegral and getMyMonthIntegralRecord, so one
     * value can drive the rule, total and record calls for a month. A null month omits the query
     * parameter instead of sending an empty one.
     */
    @GET("hardware/miniapp/grider/personalCenter/integralRuleByMonth")
    Observable<IntegralRuleBean> getIntegralRuleByMonth(@Query("month") String month);

    /**
     * 我的月度积分记录
     *
     * @return
     */
    @GET("hardware/miniapp/grider/personalCenter/myMonthIntegralRecord")
    Observable<MonthIntegralRecordBean> getMyMonthIntegralRecord(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("type") int type,
                                                                 @Query("month") String month);


    /**************************************网格员档案管理*******************************************/
    /**
     * 图片上传
     *
     * @param multipart
     */
    @Multipart
    @POST("file/miniapp/upload")
    Observable<UpLoadResultBean> upload(@Part MultipartBody.Part multipart);


    /**
     * 审批列表
     */
    @GET(" basedata/miniapp/gridman/audit/list/my")
    Observable<ApprovalListBean> getMyAuditList(@QueryMap Map<String, String> params);


    /**
     * 审批详情
     */
    @GET("basedata/miniapp/gridman/audit/{id}")
    Observable<ApprovalDetailBean> getAuditById(@Path("id") String id);

    /**
     * 数据审批
     */
    @PUT("basedata/miniapp/gridman/audit/{id}")
    Observable<BaseResponse> approval(@Path("id") String id, @Body RequestBody body);

    /**
     * 部门信息子集
     */
    @GET("system/miniapp/dept/children")
    Observable<DeptChildrenBean> getDeptTree();


    /**
     * 获取街道部门树
     */
    @GET("system/dept/streetTree")
    Observable<StreetTreeBean> getStreetTree();

    /**
     * 审批列表
     */
    @GET("basedata/miniapp/gridman/audit/list")
    Observable<ApprovalListBean> getAuditList(@QueryMap Map<String, String> params);

    /**
     * 智能报表列表
     */
    @GET("basedata/miniapp/gridman/smartForm/list")
    Observable<SmartReportBean> getSmartReport(@QueryMap Map<String, String> params);

    /**
     * 智能报表详情
     */
    @GET("basedata/miniapp/gridman/smartForm/{id}")
    Observable<SmartReportDetailBean> getSmartReportById(@Path("id") int id);

    /**
     * 智能报表数据
     */
    @GET("basedata/miniapp/gridman/smartForm/data/{id}")
    Observable<SRDetailDataBean> getSmartReportDataById(@Path("id") int id, @QueryMap Map<String, String> params);

    /**
     * 下载智能报表数据 Excel
     */
    @GET("basedata/miniapp/gridman/smartForm/dataExcel/{id}")
    @Streaming
    Observable<Response<ResponseBody>> download(@Path("id") int id);

    /**
     * 社区信息列表
     */
    @GET("basedata/miniapp/community/list")
    Observable<CommunityListBean> getCommunityList(@Query("deptId") int deptId);

    /**
     * 社区信息列表
     */
    @GET("basedata/miniapp/community/list")
    Observable<CommunityListBean> getCommunityList(@Query("deptId") int deptId, @Query("gridIds") String gridIds);

    /**
     * 高层楼层详情
     */
    @GET("basedata/miniapp/gridman/house/climbing/{id}")
    Observable<BuildingFloorDetailBean> getBuildingFloorDetail(@Path("id") int id);

    /**
     * 楼宇单元列表
     */
    @GET("basedata/miniapp/gridman/house/getUnitList")
    Observable<HouseUnitBean> getBuildingUnitList(@Query("buildingId") int buildingId);

    /**
     * 删除楼宇
     */
    @DELETE("basedata/miniapp/gridman/building/{id}")
    Observable<BuildingEditBean> delBuilding(@Path("id") int id);

    /**
     * 楼宇编辑详情信息
     */
    @GET("basedata/miniapp/gridman/building/{id}")
    Observable<BuildingEditBean> getBuildingEditInfo(@Path("id") int id);

    /**
     * 保存楼宇
     */
    @POST("basedata/miniapp/gridman/building")
    Observable<BaseResponse> addBuilding(@Body RequestBody body);

    /**
     * 楼宇修改
     */
    @PUT("basedata/miniapp/gridman/building")
    Observable<BaseResponse> updateBuilding(@Body RequestBody body);

    /**
     * 查询是否有住户 删除楼层单元信息
     */
    @GET("basedata/miniapp/gridman/building/validateDeleteBuildProperty")
    Observable<BaseResponse> validateDeleteBuildProperty(@QueryMap Map<String, String> map);

    /**
     * 楼宇类型
     */
    @GET("system/miniapp/dict/data/type/building_type")
    Observable<BulidingTypeBean> getBuildingType();

    /**
     * 楼宇列表
     */
    @POST("basedata/miniapp/gridman/building/list")
    Observable<BulidingBean> getBuildingList(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 车辆列表
     */
    @POST("basedata/miniapp/gridman/car/list")
    Observable<CarBean> getCarList(@Body RequestBody body, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 新增车辆信息
     */
    @POST("basedata/miniapp/gridman/car")
    Observable<BaseResponse> AddCar(@Body RequestBody body);

    /**
     * 修改车辆信息
     */
    @PUT("basedata/miniapp/gridman/car")
    Observable<BaseResponse> UpdateCar(@Body RequestBody body);

    /**
     * 住户列表
     */
    @POST("basedata/miniapp/gridman/resident/list")
    Observable<ResidentBean> selectReident(@Body RequestBody body, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 住户列表
     */
    @POST("basedata/miniapp/gridman/resident/list")
    Observable<ResidentBean> getResidentList(@Body RequestBody body, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 住户列表
     */
    @POST("basedata/miniapp/gridman/resident/list")
    Observable<ResidentLiveBean> selectResidentLive(@Body RequestBody body, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 房屋列表
     */
    @POST("basedata/miniapp/gridman/house/list")
    Observable<HouseBean> geHouseList(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 机构列表
     */
    @POST("basedata/miniapp/gridman/agency/list")
    Observable<OrganBean> geOrganList(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 保存住户列表
     */
    @POST("basedata/miniapp/gridman/resident")
    Observable<BaseResponse> saveResidentList(@Body RequestBody body);

    /**
     * 修改住户列表
     */
    @PUT("basedata/miniapp/gridman/resident")
    Observable<BaseResponse> updateResidentList(@Body RequestBody body);

    /**
     * 删除住户信息
     */
    @DELETE("basedata/miniapp/gridman/resident/{residentId}")
    Observable<BaseResponse> delResidentId(@Path("residentId") int residentId);

    /**
     * 住户详情
     */
    @GET("basedata/miniapp/gridman/resident/{residentId}")
    Observable<TableValueBean> getResidentId(@Path("residentId") int residentId);

    /**
     * 楼宇选项列表
     */
    @GET("basedata/miniapp/gridman/building/optionList")
    Observable<BulidingOptionBean> getBuildingOptionList(@Query("deptId") int deptId, @Query("gridIds") String gridIds);

    /**
     * 列信息
     */
    @GET("basedata/miniapp/columnshow/getTableColumnList")
    Observable<TableCoListBean> getTableColumnList(@Query("tableId") int tableId, @Query("deptId") int deptId);

    /**
     * 字段标签信息
     */
    @GET("basedata/miniapp/columnshow/getDataLabelInfo")
    Observable<TableInfoBean> getDataLabelInfo(@Query("tableId") int tableId);

    /**
     * 车辆详情
     */
    @GET("basedata/miniapp/gridman/car/{carId}")
    Observable<TableValueBean> infoCar(@Path("carId") int carId);

    /**
     * 删除车辆信息
     */
    @DELETE("basedata/miniapp/gridman/car/{carId}")
    Observable<BaseResponse> deleteCar(@Path("carId") int carId);

    /**
     * 机构类型
     */
    @GET("system/miniapp/dict/data/type/agency_type")
    Observable<OrganTypeBean> getOrganType();

    /**
     * 机构类型
     */
    @GET("system/miniapp/dict/data/type/agency_type")
    Observable<OrgTypeBean> getOrgType();

    /**
     * Posts to the same auth/gridman/login path as getLogin, so calling it performs the login
     * request with whatever body is passed. The only difference from getLogin is that the reply is
     * parsed into BaseResponse instead of BaseBean.
     */
    @POST("auth/gridman/login")
    Observable<BaseResponse> getWeComeImg(@Body RequestBody body);

    /**
     * 添加单位
     */
    @POST("basedata/miniapp/gridman/agency")
    Observable<BaseResponse> AddMechanism(@Body RequestBody body);

    /**
     * 机构详情
     */
    @GET("basedata/miniapp/gridman/agency/{agencyId}")
    Observable<TableValueBean> infoMechanism(@Path("agencyId") int agencyId);

    /**
     * 修改信息
     */
    @PUT("basedata/miniapp/gridman/agency")
    Observable<BaseResponse> updateMechanism(@Body RequestBody body);

    /**
     * 删除信息
     */
    @DELETE("basedata/miniapp/gridman/agency/{agencyId}")
    Observable<BaseResponse> delMechanism(@Path("agencyId") int agencyId);

    /**
     * 房屋住户列表
     */
    @GET("basedata/miniapp/gridman/resident")
    Observable<BaseResponse> getHouseResidentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("houseId") String houseId);


    /**
     * 类型列表查询
     */
    @GET("system/miniapp/dict/data/type/{name}")
    Observable<TypeBean> getType(@Path("name") String name);

    /**
     * Reads the focus_person dictionary, which getFocusPerson also reads. The two requests are
     * identical and differ only in the bean the reply is parsed into.
     */
    @GET("system/miniapp/dict/data/type/focus_person")
    Observable<ResidentTypeBean> getResidentType();

    /**
     * House detail by id in the path. Its TableValueBean is also returned by getResidentId,
     * infoCar, infoMechanism and getBuildingBaseInfo, so the same handling can serve all of these
     * record types.
     */
    @GET("basedata/miniapp/gridman/house/{id}")
    Observable<TableValueBean> getHouseDetail(@Path("id") int id);

    /**
     * 新增房屋
     */
    @POST("basedata/miniapp/gridman/house")
    Observable<BaseResponse> addHouse(@Body RequestBody body);

    /**
     * 修改房屋
     */
    @PUT("basedata/miniapp/gridman/house")
    Observable<BaseResponse> updateHouse(@Body RequestBody body);

    /**
     * 删除房屋
     */
    @DELETE("basedata/miniapp/gridman/house/{id}")
    Observable<BaseResponse> delHouse(@Path("id") int id);


    /**
     * Shares its path with getBuildingEditInfo and, under DELETE, with delBuilding, so the verb
     * alone decides whether the building is read or removed. Here the reply goes into
     * TableValueBean, where getBuildingEditInfo reads the same GET into BuildingEditBean.
     */
    @GET("basedata/miniapp/gridman/building/{id}")
    Observable<TableValueBean> getBuildingBaseInfo(@Path("id") int id);

    /**
     * 常有人口选择
     */
    @GET("basedata/miniapp/house/list")
    Observable<HouseListBean> getHouseList(@QueryMap Map<String, String> params);


    /**
     * Resident list under basedata/miniapp/resident, outside the gridman prefix used by
     * getResidentList. deptId is a boxed Integer, so passing null leaves the parameter out of the
     * URL rather than sending a value.
     */
    @GET("basedata/miniapp/resident/list")
    Observable<ResidentInfoABean> getResidentInfoList(@Query("deptId") Integer deptId);


    /**
     * The boxed Integer id fills the path segment. Retrofit refuses a null path value with
     * IllegalArgumentException when it builds the request, so the caller must pass a real id.
     */
    @GET("basedata/miniapp/resident/{id}")
    Observable<ResidentDetailShowBean> getResidentInfoById(@Path("id") Integer id);


    /**
     * 新增住户数据
     */
    @POST("basedata/miniapp/resident")
    Observable<AddResidentResultBean> addResidentInfo(@Body RequestBody body);

    /**
     * 车辆列表
     */
    @GET("basedata/miniapp/car/list")
    Observable<ResidentCarInfoABean> getResidentCarInfoList(@Query("deptId") Integer deptId);


    /**
     * Car detail read through the resident-side path, as opposed to infoCar under the gridman
     * prefix. As with other path parameters, a null id makes the request fail before anything is
     * sent.
     */
    @GET("basedata/miniapp/car/{id}")
    Observable<ResidentCarDetailShowBean> getResidentCarInfoById(@Path("id") Integer id);


    /**
     * 新增车辆信息
     */
    @POST("basedata/miniapp/car")
    Observable<AddResidentCarResultBean> addResidentCarInfo(@Body RequestBody body);

    /**
     * 修改车辆信息
     */
    @PUT("basedata/miniapp/car")
    Observable<AddResidentCarResultBean> updateResidentCarInfo(@Body RequestBody body);

    /**
     * 修改住户信息数据
     */
    @PUT("basedata/miniapp/resident")
    Observable<AddResidentResultBean> updateResidentInfo(@Body RequestBody body);


    /**
     * pageNum and pageSize are boxed and dropped from the query when null, while queryStatus is a
     * primitive int and always sent. deptId travels as a string rather than a number.
     */
    @GET("community/miniapp/resident/activity/list")
    Observable<CommunityActivityListBean> getCommunityActivity(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("queryStatus") int queryStatus, @Query("deptId") String deptId);

    //首页活动列表
    @GET("community/miniapp/resident/activity/indexList")
    Observable<CommunityActivityListBean> getHomeCommunityActivity(@Query("deptId") int deptId);

    //首页信息
    @GET("community/miniapp/resident/index/queryGridIndexSlideshow")
    Observable<HomeImgBean> getGridSlideshow();

    //居民首页信息
    @GET("community/miniapp/resident/index")
    Observable<ResidentHomeImgBean> getResidentHomeImg(@Query("deptId") String deptId);

    //活动详情
    @GET("community/miniapp/resident/activity/{id}")
    Observable<ActivityDetailBean> getActivityById(@Path("id") Integer id);


    /**
     * Every map entry becomes one query parameter, so paging and filters are whatever keys the
     * caller puts in. An empty map sends none, and a null map, key or value makes Retrofit reject
     * the request.
     */
    @GET("party/miniapp/party/index/noticeList")
    Observable<NoticeListBean> getNoticeList(@QueryMap Map<String, String> params);

    /**
     * Detail counterpart of getNoticeList. The id fills the segment after noticeDetail, and a null
     * Integer fails the request.
     */
    @GET("party/miniapp/party/index/noticeDetail/{id}")
    Observable<NoticeDetailBean> getNoticeById(@Path("id") Integer id);


    /**
     * Detail for one party activity notice, with the id in the path; the list of such notices
     * comes from getPartyActivityNoticeList.
     */
    @GET("party/miniapp/party/index/getPartyActivityNoticeDetail/{id}")
    Observable<PartyActivityNoticeDetailBean> getPartyActivityNoticeById(@Path("id") Integer id);

    /**
     * Query parameters come only from the map, following the same rules as getNoticeList. The
     * reply is parsed into PartNoticeListBean.
     */
    @GET("party/miniapp/party/index/getPartyActivityNoticeList")
    Observable<PartNoticeListBean> getPartyActivityNoticeList(@QueryMap Map<String, String> params);


    /**
     * Detail for one party news notice, with the id in the path; getPartyNewsNoticeList supplies
     * the list.
     */
    @GET("party/miniapp/party/index/getPartyNewsNoticeDetail/{id}")
    Observable<PartyNewsNoticeDetailBean> getNewsNoticeById(@Path("id") Integer id);

    /**
     * Map-driven list of party news notices; null keys or values in the map are rejected by
     * Retrofit before sending.
     */
    @GET("party/miniapp/party/index/getPartyNewsNoticeList")
    Observable<PartyNewsNoticeListBean> getPartyNewsNoticeList(@QueryMap Map<String, String> params);


    /**
     * Map-driven like the party lists. The path has no list segment, and the reply is parsed into
     * HomeOpenListBean.
     */
    @GET("community/miniapp/sanwu")
    Observable<HomeOpenListBean> getCommunitySanwu(@QueryMap Map<String, String> params);


    /**
     * Registers for a community activity with the caller's body. The reply is read only as a
     * BaseResponse, with no result bean of its own.
     */
    @POST("community/miniapp/resident/activity/register")
    Observable<BaseResponse> activityRegister(@Body RequestBody body);


    /**
     * Shares its name with the map-based getAnnouncementList, but that overload reads the property
     * announcement path while this one reads community announcements. The argument list chosen
     * therefore decides which notices come back. This path is also used by both
     * getGridAnnouncementList overloads.
     */
    @GET("community/miniapp/community/announcement/list")
    Observable<AnnouncementListBean> getAnnouncementList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("deptId") String deptId);

    /**
     * 居委通知公告列表
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/community/announcement/list")
    Observable<ListBean<AnnouncementBean>> getGridAnnouncementList(@QueryMap Map<String, String> params);

    /**
     * 居委通知公告列表
     */
    @GET("community/miniapp/community/announcement/list")
    Observable<AnnouncementListBean> getGridAnnouncementList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("terminalType") String terminalType);

    /**
     * 居委通知详情
     *
     * @return
     */
    @GET("community/miniapp/community/announcement/{id}")
    Observable<AnnouncementBean> getGridAnnouncementInfo(@Path("id") String id);

    /**
     * Reads property announcements, not the community ones read by the three-argument overload of
     * the same name. The map's entries become the query parameters.
     */
    @GET("community/miniapp/property/announcement/list")
    Observable<PropertyNoticeListBean> getAnnouncementList(@QueryMap Map<String, String> params);

    /**
     * Detail for one property announcement, reading property/announcement/{id} and parsing into
     * PropertyNoticeDetailBean.
     */
    @GET("community/miniapp/property/announcement/{id}")
    Observable<PropertyNoticeDetailBean> getPartyAnnouncementById(@Path("id") Integer id);

    /**
     * Telephone entry detail by Integer id in the path.
     */
    @GET("community/miniapp/telephone/{id}")
    Observable<TelephoneDetailBean> getTelephoneById(@Path("id") Integer id);

    /**
     * Telephone list whose filters and paging come entirely from the map entries.
     */
    @GET("community/miniapp/telephone/queryList")
    Observable<TelephoneListBean> getTelephoneList(@QueryMap Map<String, String> params);

    /**
     * deptId comes first here, before pageNum and pageSize, unlike most paged calls in this
     * interface. keyword may be null, which drops it from the query.
     */
    @GET("community/miniapp/popularize/queryList")
    Observable<PopularizeListBean> getPopularizeList(@Query("deptId") String deptId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("keyword") String keyword);

    /**
     * All five arguments are boxed, so any that is null is left out of the query. postValue and
     * keyword only appear in the URL when the caller gives them.
     */
    @GET("community/miniapp/care/queryList")
    Observable<CareListBean> careList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("deptId") Integer deptId, @Query("postValue") Integer postValue, @Query("keyword") String keyword);

    /**
     * Care item detail by Integer id in the path.
     */
    @GET("community/miniapp/care/{id}")
    Observable<CareDetailBean> getCareById(@Path("id") Integer id);


    /**
     * Care types list with no parameters, so every call sends the same request.
     */
    @GET("community/miniapp/care/queryTypeList")
    Observable<CareTypeListBean> careTypeList();

    /**
     * Popularize item detail by Integer id in the path; the list comes from getPopularizeList.
     */
    @GET("community/miniapp/popularize/{id}")
    Observable<PopularizeBean> getPopularizeById(@Path("id") Integer id);

    /**
     * Reads one guideline by id under the detail segment. getGuideline instead puts a deptId
     * directly after guideline, so the two calls use different path shapes.
     */
    @GET(" community/miniapp/guideline/detail/{id}")
    Observable<GuidanceDetailBean> getGuidanceById(@Path("id") Integer id);

    /**
     * deptId fills a path segment, so Retrofit URL-encodes it and a null value fails the request.
     * pageNum, pageSize and searchValue are query parameters that are dropped when null.
     */
    @GET("community/miniapp/guideline/{deptId}")
    Observable<GuidelineBean> getGuideline(@Path("deptId") String deptId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("searchValue") String searchValue);

    /**
     * Saves a visitor record from the caller's body. The reply is parsed into VisitorBean rather
     * than a bare BaseResponse, so it can carry data back.
     */
    @POST("community/miniapp/property/guest")
    Observable<VisitorBean> savePropertyGuest(@Body RequestBody body);

    /**
     * Reads the visitor code for the guest id placed in the path.
     */
    @GET(" community/miniapp/property/guest/code/{id}")
    Observable<VisitorCodeBean> getGuestCodeById(@Path("id") Integer id);

    /**
     * 获取我的访客列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */

    @GET("community/miniapp/property/guest/list")
    Observable<VisitorListBean> getPropertyGuestList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("deptId") Integer deptId, @Query("communityId") Integer communityId);

    /**
     * Visitor detail by the same Integer guest id used by getGuestCodeById.
     */
    @GET(" community/miniapp/property/guest/{id}")
    Observable<VisitorDetailBean> getGuestById(@Path("id") Integer id);


    /**
     * 获取我的报修列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */

    @GET("community/miniapp/property/repair/list")
    Observable<PropertyRepairListBean> getPropertyRepairList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("deptId") Integer deptId, @Query("communityId") Integer communityId);


    /**
     * Saves a repair request from the caller's body. Its reply has its own bean,
     * SavePropertyRepairBean, instead of the shared BaseResponse.
     */
    @POST("community/miniapp/property/repair")
    Observable<SavePropertyRepairBean> savePropertyRepair(@Body RequestBody body);


    /**
     * Repair detail by Integer id in the path, for records listed by getPropertyRepairList.
     */
    @GET("community/miniapp/property/repair//{id}")
    Observable<RepairDetailBean> getRepairById(@Path("id") Integer id);

    /**
     * 文明评分
     *
     * @return
     */
    @GET("basedata/miniapp/culturegrade/queryRank")
    Observable<CivilizationListBean> getCivilizationList(@Query("deptId") Integer deptId, @Query("type") Integer type, @Query("timeType") Integer timeType, @Query("client") Integer client);

    //排行榜类型切换
    @GET("basedata/miniapp/culturegrade/queryRank")
    Observable<CivilizationListBean> getRank(@Query("deptIds") Integer deptIds, @Query("type") Integer type, @Query("timeType") Integer timeType, @Query("client") Integer client);

    /**
     * 获取招募列表
     */
    @GET("community/miniapp/resident/recruitment/list")
    Observable<RecruitmentListBean> getRecruitmentList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("queryStatus") Integer queryStatus, @Query("deptId") Integer deptId);


    /**
     * 获取招募详情
     *
     * @param id
     * @return
     */

    @GET("community/miniapp/resident/recruitment/{id}")
    Observable<RecruitmentDetailBean> getRecruitmentById(@Path("id") Integer id);


    /**
     * Registers for a recruitment with the caller's body; the reply is checked only as a
     * BaseResponse.
     */
    @POST("community/miniapp/resident/recruitment/register")
    Observable<BaseResponse> recruitmentRegister(@Body RequestBody body);


    /**
     * residentId is boxed, so if null it is left out of the query along with any null paging
     * value.
     */
    @GET("community/miniapp/resident/recruitment/my/list")
    Observable<MyRecruitListBean> getRecruitmentMyList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("residentId") Integer residentId);


    /**
     * Message list driven only by paging values; nothing else goes into the query.
     */
    @GET("community/miniapp/message/list")
    Observable<MessageListBean> getMessageList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);


    /**
     * Vanguard fort detail chosen by a deptId query value rather than a path id; a null deptId
     * drops the parameter.
     */
    @GET("party/miniapp/party/index/vanguardFortDetail")
    Observable<VanguardFortDetailBean> getVanguardFortDetailId(@Query("deptId") Integer deptId);

    /**
     * Vanguard party list whose query comes wholly from the map entries.
     */
    @GET("party/miniapp/party/index/vanguardPartyList")
    Observable<VanguardPartyListBean> getVanguardPartyList(@QueryMap Map<String, String> params);


    /**
     * Interview list whose query comes wholly from the map entries.
     */
    @GET("community/miniapp/interview/list")
    Observable<VisitListBean> getVisitList(@QueryMap Map<String, String> params);

    /**
     * The id is a String here, unlike most detail calls, which take a number; a null id fails the
     * request.
     */
    @GET("community/miniapp/interview/{id}")
    Observable<VisitDetailBean> getVisitById(@Path("id") String id);

    /**
     * 添加走访信息
     */
    @POST("community/miniapp/interview")
    Observable<BaseResponse> addVisit(@Body RequestBody body);

    /**
     * Sends a PUT to community/miniapp/construction/complete, the same endpoint and verb as
     * updateConstructionComplete, so for the same body the two calls send identical requests.
     */
    @PUT("community/miniapp/construction/complete")
    Observable<BaseResponse> updateVisit(@Body RequestBody body);

    /**
     * Sends a PUT to community/miniapp/construction/reject, the same endpoint and verb as
     * updateConstructionReject.
     */
    @PUT("community/miniapp/construction/reject")
    Observable<BaseResponse> updateVisitReject(@Body RequestBody body);

    /**
     * Reads one departure record by int id. The same path with DELETE is deleteDepartureAged, and
     * the list comes from getDeparture.
     */
    @GET("basedata/miniapp/departure/{id}")
    Observable<DepartureAgedInfoBean> getDepartureAged(@Path("id") int id);

    /**
     * 迁出人口
     */
    @POST("basedata/miniapp/departure/list")
    Observable<DepartureListBean> getDeparture(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 删除迁出人员
     */
    @DELETE("basedata/miniapp/departure/{id}")
    Observable<BaseResponse> deleteDepartureAged(@Path("id") int id);

    /**
     * 修改迁出人员
     */
    @PUT("basedata/miniapp/departure")
    Observable<BaseResponse> UpdateDepartureAged(@Body RequestBody body);


    /**
     * 保存迁出人员
     */
    @POST("basedata/miniapp/departure")
    Observable<BaseResponse> AddDepartureAged(@Body RequestBody body);

    /**
     * 产生关系类型
     */
    @GET("system/miniapp/dict/data/type/relationship")
    Observable<RelationshipBean> getRelationship();

    /**
     * 删除分户关系
     *
     * @param viceId
     * @return
     */
    @DELETE("basedata/miniapp/departure/deleteByViceId/{id}")
    Observable<BaseResponse> deleteByViceId(@Path("id") int viceId);


    /**
     * 保存低保户
     */
    @POST("basedata/miniapp/subside")
    Observable<BaseResponse> AddAged(@Body RequestBody body);

    /**
     * 低保户列表
     */
    @POST("basedata/miniapp/subside/list")
    Observable<SubsideListBean> getSubside(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 删除低保人员
     */
    @DELETE("basedata/miniapp/subside/{id}")
    Observable<BaseResponse> delAged(@Path("id") int id);

    /**
     * Reads the econnomy_difficulty_level dictionary. The request is the same as getType with that
     * name, but the reply is parsed into EcoDiffLevelBean.
     */
    @GET("system/miniapp/dict/data/type/econnomy_difficulty_level")
    Observable<EcoDiffLevelBean> getEconnomyDifficulty();

    /**
     * Reads the ability_level dictionary into AbilityLevelBean; it takes no parameters, so the
     * request never varies.
     */
    @GET("system/miniapp/dict/data/type/ability_level")
    Observable<AbilityLevelBean> getAbilityLevel();

    /**
     * 修改低保人员
     */
    @PUT("basedata/miniapp/subside")
    Observable<BaseResponse> UpdateAged(@Body RequestBody body);


    /**
     * Reads the identity_type dictionary into IdentityTypeBean.
     */
    @GET("system/miniapp/dict/data/type/identity_type")
    Observable<IdentityTypeBean> getIdentityType();

    /**
     * Overloaded with the three-argument getSubsistence, which POSTs to the list path. This one
     * GETs a single record by int id.
     */
    @GET("basedata/miniapp/subsistence/{id}")
    Observable<SubsistenceDetailBean> getSubsistence(@Path("id") int id);

    /**
     * 删除生计救助家庭成员
     *
     * @param id
     * @return
     */
    @DELETE("basedata/miniapp/subsistence/deleteFamily/{id}")
    Observable<BaseResponse> deleteFamily(@Path("id") int id);


    /**
     * 删除生计救助家庭援助记录
     *
     * @param id
     * @return
     */
    @DELETE("basedata/miniapp/subsistence/support/{id}")
    Observable<BaseResponse> deleteSupport(@Path("id") int id);


    /**
     * 新增生计救助
     *
     * @param params
     * @return
     */
    @POST("basedata/miniapp/subsistence")
    Observable<BaseResponse> AddSubsistence(@Body RequestBody params);

    /**
     * Same path as AddSubsistence; PUT instead of POST is what separates an update from a create.
     */
    @PUT("basedata/miniapp/subsistence")
    Observable<BaseResponse> updateSubsistence(@Body RequestBody params);

    /**
     * 删除生计救助
     *
     * @param id
     * @return
     */
    @DELETE("basedata/miniapp/subsistence/{id}")
    Observable<BaseResponse> deleteSubsistence(@Path("id") int id);

    /**
     * 我参加的活动
     *
     * @return
     */
    @GET("community/miniapp/resident/activity/my/list")
    Observable<CommunityActivityListBean> getActivityMyList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("residentId") Integer residentId);

    /**
     * 是否享受
     */
    @GET("system/miniapp/dict/data/type/support_type")
    Observable<SupportTypeBean> getSupportType();

    /**
     * 生计救助受助项目列表
     *
     * @param body
     * @return
     */
    @POST("basedata/miniapp/subsistence/list")
    Observable<SubDynamicListBean> getSubsistence(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 动态管理列表
     */
    @POST("basedata/miniapp/dynamic/list")
    Observable<DynamicListBean> getDynamic(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * The dynamic records use one base path for four operations: GET and DELETE add the id
     * segment, POST creates and PUT updates from the body.
     */
    @GET("basedata/miniapp/dynamic/{id}")
    Observable<SubDynamicInfoBean> getSubAll(@Path("id") int id);

    /**
     * Creates a dynamic record from the caller's body with POST on the bare path.
     */
    @POST("basedata/miniapp/dynamic")
    Observable<BaseResponse> addSubAll(@Body RequestBody body);

    /**
     * Updates a dynamic record from the caller's body with PUT on the same bare path.
     */
    @PUT("basedata/miniapp/dynamic")
    Observable<BaseResponse> updateSubAll(@Body RequestBody body);

    /**
     * Deletes one dynamic record by the int id appended to the path.
     */
    @DELETE("basedata/miniapp/dynamic/{id}")
    Observable<BaseResponse> deleteSubAll(@Path("id") int id);


    /**
     * 获取我有的舆论列表
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/resident/social/my/list")
    Observable<SocialListBean> getMySocialList(@QueryMap Map<String, String> params);

    /**
     * 删除我的意见
     */
    @DELETE("community/miniapp/resident/social/my/{id}")
    Observable<BaseResponse> delSocialById(@Path("id") int id, @Query("residentId") Integer residentId);


    /**
     * 获取网格员平台舆论列表
     *
     * @return
     */

    @GET("community/miniapp/resident/social/list")
    Observable<SocialListBean> getSocialList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("residentId") Integer residentId, @Query("deptId") Integer deptId);

    /**
     * 提交我的意见
     */
    @POST("community/miniapp/resident/social/publish")
    Observable<BaseResponse> addSocial(@Body RequestBody body);


    /**
     * 提交是否喜欢
     */
    @POST("community/miniapp/resident/social/like")
    Observable<BaseResponse> saveSocialLike(@Body RequestBody body);

    /**
     * 地图获取地址
     */
    @GET("v3/config/district?key=YOUR_AMAP_KEY")
    Observable<MProvinceBean> getPCA(@Query("keywords") String keywords, @Query("subdistrict") int subdistrict, @Query("extensions") String extensions);


    /**
     * Posts a location trace point built by the caller to the clock trace endpoint.
     */
    @POST("community/miniapp/clock/addTrace")
    Observable<BaseResponse> markLocation(@Body RequestBody body);


    /**
     * 获取心愿列表
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/welfare/list/resident")
    Observable<WishListBean> getWishList(@QueryMap Map<String, String> params);

    /**
     * 获取我的心愿列表
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/welfare/list/resident/my")
    Observable<WishListBean> getMyWishList(@QueryMap Map<String, String> params);

    /**
     * 获取网格员心愿列表
     */
    @GET("community/miniapp/welfare/list/gridman")
    Observable<WelfareGridBean> getWelfareList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("deptId") Integer deptId, @Query("searchValue") String searchValue);

    /**
     * Welfare counts for one department; a null deptId drops the parameter from the query.
     */
    @GET("community/miniapp/welfare/count")
    Observable<WelfareCountBean> getWelfareCount(@Query("deptId") Integer deptId);

    /**
     * 查看心愿详情
     */
    @GET("community/miniapp/welfare/{id}")
    Observable<WishDetailBean> getWishDetailById(@Path("id") Integer id);

    /**
     * 心愿
     */
    @POST("community/miniapp/welfare")
    Observable<BaseResponse> addWelfare(@Body RequestBody body);

    /**
     * 修改心愿
     */
    @PUT("community/miniapp/welfare")
    Observable<BaseResponse> updateWelfare(@Body RequestBody body);

    /**
     * 撤销我的心愿
     */
    @PUT("community/miniapp/welfare/abandon/{id}")
    Observable<BaseResponse> updateWishDetail(@Path("id") Integer id);

    /**
     * 驳回我的心愿
     */
    @PUT("community/miniapp/welfare/reject")
    Observable<BaseResponse> updatewelfareReject(@Body RequestBody body);

    /**
     * 签收我的心愿
     */
    @PUT("community/miniapp/welfare/claim")
    Observable<BaseResponse> WelfareClaim(@Body RequestBody body);

    /**
     * 完成我的心愿
     */
    @PUT("community/miniapp/welfare/complete")
    Observable<BaseResponse> updatewelfareComplete(@Body RequestBody body);


    /**
     * 获取我的施工的意见
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/construction/list/resident/my")
    Observable<ConstructionListBean> getMyConstructionList(@QueryMap Map<String, String> params);


    /**
     * 获取网格员施工列表
     *
     * @return
     */

    @GET("community/miniapp/construction/list/gridman")
    Observable<ConstructionListBean> getConstructionList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("deptId") Integer deptId,
            @Query("searchValue") String searchValue
    );


    /**
     * Construction counts are read into WelfareCountBean, the same type as getWelfareCount, so
     * both counters can be shown by the same code.
     */
    @GET("community/miniapp/construction/count")
    Observable<WelfareCountBean> getConstructionCount(@Query("deptId") Integer deptId);

    /**
     * 获取居委施工列表
     */
    @GET("community/miniapp/construction/list/resident")
    Observable<ConstructionListBean> getConstructionList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("deptId") Integer deptId,
            @Query("status") Integer status,
            @Query("searchValue") String searchValue);

    /**
     * 查看施组详情
     */
    @GET("community/miniapp/construction/{id}")
    Observable<ConstructionDetailBean> getConstructionDetailById(@Path("id") Integer id);

    /**
     * 撤销施组
     */
    @PUT("community/miniapp/construction/abandon/{id}")
    Observable<BaseResponse> updateConstructionDetail(@Path("id") Integer id);

    /**
     * 驳回施组
     */
    @PUT("community/miniapp/construction/reject")
    Observable<BaseResponse> updateConstructionReject(@Body RequestBody body);

    /**
     * 完成我的施组
     */
    @PUT("community/miniapp/construction/complete")
    Observable<BaseResponse> updateConstructionComplete(@Body RequestBody body);

    /**
     * 施组详情
     */
    @GET("community/miniapp/construction/{id}")
    Observable<ConstructionDetailBean> getConstructionById(@Path("id") Integer id);

    /**
     * 施组
     */
    @POST("community/miniapp/construction")
    Observable<BaseResponse> addConstruction(@Body RequestBody body);

    /**
     * Same path as addConstruction; PUT updates from the body where POST creates.
     */
    @PUT("community/miniapp/construction")
    Observable<BaseResponse> updateConstruction(@Body RequestBody body);

    /**
     * 签收我的施组
     */
    @PUT("community/miniapp/construction/claim")
    Observable<BaseResponse> constructionClaim(@Body RequestBody body);


    /**
     * 获取我的问卷结果列表
     *
     * @param params
     * @return
     */

    @GET("community/miniapp/survey/result/list")
    Observable<SurveyMyListBean> getMySurveyList(@QueryMap Map<String, String> params);

    /**
     * 获取问答列表
     *
     * @param params
     * @return
     */
    @GET("community/miniapp/survey/list")
    Observable<SurveyListBean> getSurveyList(@QueryMap Map<String, String> params);

    /**
     * 保存小事件
     */
    @POST("community/miniapp/little/thing")
    Observable<BaseResponse> addTrifle(@Body RequestBody body);

    /**
     * Reads, with a GET and no parameters, the little-thing history; it sends no body, so nothing
     * is saved by this call.
     */
    @GET("community/miniapp/little/thing/history")
    Observable<HostoryTrifleBean> addHostoryTrifle();

    /**
     * Little-thing detail by int id in the path.
     */
    @GET("community/miniapp/little/thing/{id}")
    Observable<LittleThingDetailBean> getLittleThingById(@Path("id") int id);

    /**
     * Chat permission for the department whose id fills the path. The reply is a BooleanBean, and
     * a null deptId fails the request.
     */
    @GET("community/miniapp/email/permission/{deptId}")
    Observable<BooleanBean> getChatPermission(@Path("deptId") Integer deptId);

    /**
     * Civil supervision list; all four arguments are boxed, so any null one is left out of the
     * query.
     */
    @GET("community/miniapp/civilsupervision")
    Observable<CivilSuperviseListBean> getCivilsupervisionList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("deptId") Integer deptId, @Query("searchValue") String searchValue);

    /**
     * Civil supervision detail by Integer id in the path.
     */
    @GET("community/miniapp/civilsupervision/{id}")
    Observable<CivilSuperviseDetailBean> getCivilsupervisionById(@Path("id") Integer id);

    /**
     * 添加市民监督
     */
    @POST("community/miniapp/civilsupervision")
    Observable<BaseResponse> addCivilSupervise(@Body RequestBody body);

    /**
     * 变更类型字典
     *
     * @return
     */
    @GET("system/miniapp/dict/data/type/change_type")
    Observable<ChangeTypeBean> getChangeType();

    /**
     * 结果类型字典
     *
     * @return
     */
    @GET("system/miniapp/dict/data/type/result_type")
    Observable<ResultTypeBean> getResultType();


    /**
     * 延期类型字典
     *
     * @return
     */
    @GET("system/miniapp/dict/data/type/result_delay_type")
    Observable<ResultDelayTypeBean> getResultDelayType();

    /**
     * 延期时间字典
     *
     * @return
     */
    @GET("system/miniapp/dict/data/type/result_delay_time")
    Observable<ResultDelayTimeBean> getResultDelayTime();

    /**
     * Reads the census_relation dictionary. The request matches getType with that name, but the
     * reply is parsed into CensusRelationBean.
     */
    @GET("system/miniapp/dict/data/type/census_relation")
    Observable<CensusRelationBean> getCensusRelation();

    /**
     * Reads the check_situation dictionary into CheckSituationBean.
     */
    @GET("system/miniapp/dict/data/type/check_situation")
    Observable<CheckSituationBean> getCheckSituation();

    /**
     * Reads the difficulty_degree dictionary into DifficultyDegreeBean.
     */
    @GET("system/miniapp/dict/data/type/difficulty_degree")
    Observable<DifficultyDegreeBean> getDifficultyDegree();

    /**
     * Reads the difficulty_reason dictionary into DifficultyReasonBean.
     */
    @GET("system/miniapp/dict/data/type/difficulty_reason")
    Observable<DifficultyReasonBean> getDifficultyReason();

    /**
     * Reads the dynamic_kindness dictionary into DynamicKindnessBean.
     */
    @GET("system/miniapp/dict/data/type/dynamic_kindness")
    Observable<DynamicKindnessBean> getDynamicKindness();

    /**
     * Reads the econnomics_status dictionary into EconnomicsStatusBean.
     */
    @GET("system/miniapp/dict/data/type/econnomics_status")
    Observable<EconnomicsStatusBean> getEconnomicsStatus();

    /**
     * Reads the education dictionary into EducationBean.
     */
    @GET("system/miniapp/dict/data/type/education")
    Observable<EducationBean> getEducation();

    /**
     * Reads the employment_status dictionary into EmploymentStatusBean.
     */
    @GET("system/miniapp/dict/data/type/employment_status")
    Observable<EmploymentStatusBean> getEmploymentStatus();

    /**
     * Reads the focus_person dictionary, the same request as getResidentType, parsed into
     * FocusPersonBean.
     */
    @GET("system/miniapp/dict/data/type/focus_person")
    Observable<FocusPersonBean> getFocusPerson();

    /**
     * Reads the healthy_status dictionary into HealthyStatusBean.
     */
    @GET("system/miniapp/dict/data/type/healthy_status")
    Observable<HealthyStatusBean> getHealthyStatus();

    /**
     * Reads the healthy_type dictionary into HealthyTypeBean.
     */
    @GET("system/miniapp/dict/data/type/healthy_type")
    Observable<HealthyTypeBean> getHealthyType();

    /**
     * Reads the house_address_type dictionary into HouseAddressTypeBean.
     */
    @GET("system/miniapp/dict/data/type/house_address_type")
    Observable<HouseAddressTypeBean> getHouseAddressType();

    /**
     * Reads the house_situation dictionary into HouseSituationBean.
     */
    @GET("system/miniapp/dict/data/type/house_situation")
    Observable<HouseSituationBean> getHouseSituation();

    /**
     * Reads the house_live_type dictionary into HouseTypeBean.
     */
    @GET("system/miniapp/dict/data/type/house_live_type")
    Observable<HouseTypeBean> getHouseType();

    /**
     * Reads the investigation_result dictionary into InvestigationResultBean.
     */
    @GET("system/miniapp/dict/data/type/investigation_result")
    Observable<InvestigationResultBean> getInvestigationResult();

    /**
     * Reads the live_type dictionary into LiveTypeBean.
     */
    @GET("system/miniapp/dict/data/type/live_type")
    Observable<LiveTypeBean> getLiveType();

    /**
     * Reads the lose_reason dictionary into LoseReasonBean.
     */
    @GET("system/miniapp/dict/data/type/lose_reason")
    Observable<LoseReasonBean> getLoseReason();

    /**
     * Reads the marry_status dictionary into MarryStatusBean.
     */
    @GET("system/miniapp/dict/data/type/marry_status")
    Observable<MarryStatusBean> getMarryStatus();

    /**
     * Reads the national dictionary into NationBean.
     */
    @GET("system/miniapp/dict/data/type/national")
    Observable<NationBean> getNational();

    /**
     * Reads the orphan_custody_type dictionary into OrphanCustodyTypeBean.
     */
    @GET("system/miniapp/dict/data/type/orphan_custody_type")
    Observable<OrphanCustodyTypeBean> getOrphanCustodyType();

    /**
     * Reads the personal_situation dictionary into PersonalSituationBean.
     */
    @GET("system/miniapp/dict/data/type/personal_situation")
    Observable<PersonalSituationBean> getPersonalSituation();

    /**
     * Reads the raise_type dictionary into RaiseTypeBean.
     */
    @GET("system/miniapp/dict/data/type/raise_type")
    Observable<RaiseTypeBean> getRaiseType();

    /**
     * Reads the registered_residence_type dictionary into RegisteredResidenceTypeBean.
     */
    @GET("system/miniapp/dict/data/type/registered_residence_type")
    Observable<RegisteredResidenceTypeBean> getRegisteredResidenceType();

    /**
     * Reads the subsidy_type dictionary into SubsidyTypeBean.
     */
    @GET("system/miniapp/dict/data/type/subsidy_type")
    Observable<SubsidyTypeBean> getSubsidyType();


    @POST("wechat/phone/send/{phone}")
    Observable<IntBean> SendCode(@Path("phone") String phone);

    //保存社区矫正人员
    @POST("basedata/miniapp/communityCorrection")
    Observable<BaseResponse> addCommunityCorrection(@Body RequestBody data);

    //更新社区矫正人员
    @PUT("basedata/miniapp/communityCorrection")
    Observable<BaseResponse> updateCommunityCorrection(@Body RequestBody data);

    /**
     * Deletes a community correction record by String id appended to the path; POST and PUT on the
     * bare path save and update the same records.
     */
    @DELETE("basedata/miniapp/communityCorrection/{id}")
    Observable<BaseResponse> deleteCommunityCorrection(@Path("id") String id);

    //社区矫正人员分页列表
    @POST("basedata/miniapp/communityCorrection/list")
    Observable<CorrectionListBean> getCommunityCorrections(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //根据主键ID获取社区矫正人员详情
    @GET("basedata/miniapp/communityCorrection/{id}")
    Observable<CorrectionDetailBean> getCommunityCorrectionById(@Path("id") String id);

    //更新刑满释放人员
    @PUT("basedata/miniapp/sentenceRelease")
    Observable<BaseResponse> updateSentenceRelease(@Body RequestBody data);

    //保存刑满释放人员
    @POST("basedata/miniapp/sentenceRelease")
    Observable<BaseResponse> addSentenceRelease(@Body RequestBody data);

    /**
     * Deletes a sentence release record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/sentenceRelease/{id}")
    Observable<BaseResponse> deleteSentenceRelease(@Path("id") String id);

    //刑满释放人员分页列表
    @POST("basedata/miniapp/sentenceRelease/list")
    Observable<SentenceReleaseListBean> getSentenceReleases(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //根据主键ID获取刑满释放人员详情
    @GET("basedata/miniapp/sentenceRelease/{id}")
    Observable<SentenceReleaseDetailBean> getSentenceReleaseById(@Path("id") String id);

    /**
     * UpdateDifficultyChild and updateDifficultChild send identical PUT requests to the same path,
     * so for the same body either call gives the same result.
     */
    @PUT("basedata/miniapp/difficulty")
    Observable<BaseResponse> UpdateDifficultyChild(@Body RequestBody data);

    /**
     * Same request as UpdateDifficultyChild: a PUT to basedata/miniapp/difficulty with the
     * caller's body.
     */
    @PUT("basedata/miniapp/difficulty")
    Observable<BaseResponse> updateDifficultChild(@Body RequestBody data);

    /**
     * AddDifficultyChild and AddDifficultChild send identical POST requests to the same path.
     */
    @POST("basedata/miniapp/difficulty")
    Observable<BaseResponse> AddDifficultyChild(@Body RequestBody data);

    /**
     * Same request as AddDifficultyChild: a POST to basedata/miniapp/difficulty with the caller's
     * body.
     */
    @POST("basedata/miniapp/difficulty")
    Observable<BaseResponse> AddDifficultChild(@Body RequestBody data);

    /**
     * Deletes one difficulty record. The id is a primitive int, so any value passed, 0 included,
     * goes into the path.
     */
    @DELETE("basedata/miniapp/difficulty/{id}")
    Observable<BaseResponse> deleteDifficultChild(@Path("id") int id);

    /**
     * This is identical to deleteDifficultChild.
     */
    @DELETE("basedata/miniapp/difficulty/{id}")
    Observable<BaseResponse> delDifficultyChild(@Path("id") int id);

    /**
     * The same GET as getDifficultyChild; this one parses the reply into DifficultChildInfoBean.
     */
    @GET("basedata/miniapp/difficulty/{id}")
    Observable<DifficultChildInfoBean> getDifficultChild(@Path("id") int id);

    /**
     * Reads the difficulty path but parses the reply into OrphanedChildInfoBean, the type
     * getOrphanChild also returns for the orphan path.
     */
    @GET("basedata/miniapp/difficulty/{id}")
    Observable<OrphanedChildInfoBean> getDifficultyChild(@Path("id") int id);

    /**
     * 困难儿童列表
     */
    @POST("basedata/miniapp/difficulty/list")
    Observable<DifficultyListBean> getDifficulty(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存孤儿
    @POST("basedata/miniapp/orphan")
    Observable<BaseResponse> AddOrphanedChild(@Body RequestBody data);

    //更新孤儿
    @PUT("basedata/miniapp/orphan")
    Observable<BaseResponse> UpdateOrphanedChild(@Body RequestBody data);

    /**
     * Deletes one orphan record by int id appended to the path.
     */
    @DELETE("basedata/miniapp/orphan/{id}")
    Observable<BaseResponse> delOrphanedChild(@Path("id") int id);

    /**
     * Orphan detail by int id, parsed into OrphanedChildInfoBean.
     */
    @GET("basedata/miniapp/orphan/{id}")
    Observable<OrphanedChildInfoBean> getOrphanChild(@Path("id") int id);

    //孤儿分页列表
    @POST("basedata/miniapp/orphan/list")
    Observable<OrphanListBean> getOrphan(@Body RequestBody body, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存麻风病人
    @POST("basedata/miniapp/disease")
    Observable<BaseResponse> addDisease(@Body RequestBody data);

    //更新麻风病人
    @PUT("basedata/miniapp/disease")
    Observable<BaseResponse> updateDisease(@Body RequestBody data);

    /**
     * The id is a String here, unlike deleteDisability, which takes an int.
     */
    @DELETE("basedata/miniapp/disease/{id}")
    Observable<BaseResponse> deleteDisease(@Path("id") String id);

    //疾病类型
    @GET("system/miniapp/dict/data/type/disease_type")
    Observable<DiseaseTypeBean> getDiseaseType();

    //麻风病人分页列表
    @POST("basedata/miniapp/disease/list")
    Observable<DiseaseListBean> getDiseases(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //根据主键ID获取麻风病详情
    @GET("basedata/miniapp/disease/{id}")
    Observable<DiseaseDetailBean> getDiseaseById(@Path("id") String id);

    //保存残疾人
    @POST("basedata/miniapp/disability")
    Observable<BaseResponse> AddDisability(@Body RequestBody data);

    //更新残疾人
    @PUT("basedata/miniapp/disability")
    Observable<BaseResponse> updateDisability(@Body RequestBody data);

    /**
     * Deletes one disabled person's record by the int id appended to the path.
     */
    @DELETE("basedata/miniapp/disability/{id}")
    Observable<BaseResponse> deleteDisability(@Path("id") int id);

    //残疾类型
    @GET("system/miniapp/dict/data/type/disability_type")
    Observable<DisabilityBean> getDisabilityBean();

    //残疾人分页列表
    @POST("basedata/miniapp/disability/list")
    Observable<DisabilityListBean> getDisability(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * houseId is boxed, so null drops it from the query. The reply is read as IsBusinessBean.
     */
    @GET("basedata/miniapp/gridman/agency/judgeHouseIsBusiness")
    Observable<IsBusinessBean> getJudgeHouseIsBusiness(@Query("houseId") Integer houseId);

    //房屋关联的机构列表
    @GET("basedata/miniapp/gridman/agency/queryHouseAgencyList")
    Observable<HouseAgencyListBean> getHouseAgencyList(@Query("houseId") Integer houseId);


    //根据主键ID获取禁吸戒毒人员详情
    @GET("basedata/miniapp/drugAddicts/{id}")
    Observable<DrugAddictsDetailBean> getDrugAddictsById(@Path("id") String id);

    //禁吸戒毒人员分页列表
    @POST("basedata/miniapp/drugAddicts/list")
    Observable<DrugAddictsListBean> getDrugAddictss(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存禁吸戒毒人员
    @POST("basedata/miniapp/drugAddicts")
    Observable<BaseResponse> addDrugAddicts(@Body RequestBody data);

    //更新禁吸戒毒人员
    @PUT("basedata/miniapp/drugAddicts")
    Observable<BaseResponse> updateDrugAddicts(@Body RequestBody data);

    //删除禁吸戒毒人员
    @DELETE("basedata/miniapp/drugAddicts/{id}")
    Observable<BaseResponse> deleteDrugAddicts(@Path("id") String id);

    //根据主键ID获取流动人(进城务工)员详情
    @GET("basedata/miniapp/migrantWorkers/{id}")
    Observable<MigrantWorkerDetailBean> getMigrantWorkersById(@Path("id") String id);

    //流动人(进城务工)分页列表
    @POST("basedata/miniapp/migrantWorkers/list")
    Observable<MigrantWorkerListBean> getMigrantWorkers(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存流动人(进城务工)员
    @POST("basedata/miniapp/migrantWorkers")
    Observable<BaseResponse> addMigrantWorkers(@Body RequestBody data);

    //更新流动人(进城务工)员
    @PUT("basedata/miniapp/migrantWorkers")
    Observable<BaseResponse> UpdateMigrantWorker(@Body RequestBody data);

    /**
     * Deletes one migrant worker record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/migrantWorkers/{id}")
    Observable<BaseResponse> deleteMigrantWorkers(@Path("id") String id);

    //根据主键ID获取弱势群体详情
    @GET("basedata/miniapp/defraud/{id}")
    Observable<DefraudDetailBean> getDefraudById(@Path("id") String id);

    //弱势群体分页列表
    @POST("basedata/miniapp/defraud/list")
    Observable<DefraudListBean> getDefrauds(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存弱势群体
    @POST("basedata/miniapp/defraud")
    Observable<BaseResponse> addDefraud(@Body RequestBody data);

    //更新弱势群体
    @PUT("basedata/miniapp/defraud")
    Observable<BaseResponse> updateDefraud(@Body RequestBody data);

    /**
     * Deletes one defraud record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/defraud/{id}")
    Observable<BaseResponse> deleteDefraud(@Path("id") String id);

    //根据主键ID获取邪教人员详情
    @GET("basedata/miniapp/cult/{id}")
    Observable<CultDetailBean> getCultById(@Path("id") String id);

    //邪教人员分页列表
    @POST("basedata/miniapp/cult/list")
    Observable<CultListBean> getCults(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存邪教人员
    @POST("basedata/miniapp/cult")
    Observable<BaseResponse> addCult(@Body RequestBody data);

    //更新邪教人员
    @PUT("basedata/miniapp/cult")
    Observable<BaseResponse> updateCult(@Body RequestBody data);

    /**
     * Deletes one cult record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/cult/{id}")
    Observable<BaseResponse> deleteCult(@Path("id") String id);

    //根据主键ID获取精神障碍/依赖人员详情
    @GET("basedata/miniapp/mentalDisorders/{id}")
    Observable<MentalDisordersDetailBean> getMentalDisordersById(@Path("id") String id);

    //精神障碍/依赖人员分页列表
    @POST("basedata/miniapp/mentalDisorders/list")
    Observable<MentalDisordersListBean> getMentalDisorderss(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存精神障碍/依赖人员
    @POST("basedata/miniapp/mentalDisorders")
    Observable<BaseResponse> addMentalDisorders(@Body RequestBody data);

    //更新精神障碍/依赖人员
    @PUT("basedata/miniapp/mentalDisorders")
    Observable<BaseResponse> updateMentalDisorders(@Body RequestBody data);

    /**
     * Deletes one mental disorders record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/mentalDisorders/{id}")
    Observable<BaseResponse> deleteMentalDisorders(@Path("id") String id);

    //根据主键ID获取独居/空巢人员详情
    @GET("basedata/miniapp/elderly/{id}")
    Observable<LivingAloneDetailBean> getLivingAloneById(@Path("id") String id);

    //独居/空巢人员分页列表
    @POST("basedata/miniapp/elderly/list")
    Observable<LivingAloneListBean> getLivingAlones(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存独居/空巢人员
    @POST("basedata/miniapp/elderly")
    Observable<BaseResponse> addLivingAlone(@Body RequestBody data);

    //更新独居/空巢人员
    @PUT("basedata/miniapp/elderly")
    Observable<BaseResponse> updateLivingAlone(@Body RequestBody data);

    /**
     * Deletes one elderly record by String id; the same path with GET is getLivingAloneById.
     */
    @DELETE("basedata/miniapp/elderly/{id}")
    Observable<BaseResponse> deleteLivingAlone(@Path("id") String id);

    //根据主键ID获取走访详情
    @GET("basedata/miniapp/visits/{id}")
    Observable<VisitsDetailBean> getVisitsById(@Path("id") String id);

    //走访分页列表
    @POST("basedata/miniapp/visits/list")
    Observable<VisitsListBean> getVisits(@Body RequestBody params, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    //保存走访
    @POST("basedata/miniapp/visits")
    Observable<BaseResponse> addVisits(@Body RequestBody data);

    //更新走访
    @PUT("basedata/miniapp/visits")
    Observable<BaseResponse> updateVisits(@Body RequestBody data);

    /**
     * Deletes one visits record by String id appended to the path.
     */
    @DELETE("basedata/miniapp/visits/{id}")
    Observable<BaseResponse> deleteVisits(@Path("id") String id);

    /**
     * The path starts with a slash, so Retrofit keeps only the scheme and host of the base URL and
     * drops any path the base URL has. Every query value is fixed in the annotation and there are
     * no parameters, so every call sends the same request.
     */
    @GET("/v1/vertical/vertical?limit=30&skip=180&adult=false&first=0&order=hot")
    Observable<WallPaperResponse> getWallPaper();
}
