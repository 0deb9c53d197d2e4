/*
 * Declares the Retrofit endpoint contract for resident-side calls under the community/miniapp,
 * basedata/miniapp and hardware/miniapp path groups. Retrofit generates the implementation from
 * these annotations, and each method maps to one HTTP call whose relative path resolves against
 * the base URL of the Retrofit instance that creates it. Replies are deserialized into the
 * declared bean type and delivered through an RxJava Observable. Write calls take a RequestBody
 * that the caller has already built, so the caller chooses its encoding. Read calls pass their
 * filters through @Query, @QueryMap or @Path.
 */
package com.mf.yunniu.api;

import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.resident.bean.ChatMessage;
import com.mf.yunniu.resident.bean.CivilizationPointListBean;
import com.mf.yunniu.resident.bean.LittleThingResultListBean;
import com.mf.yunniu.resident.bean.LittleThingStatisticBean;
import com.mf.yunniu.resident.bean.MyCivilizationPointBean;
import com.mf.yunniu.resident.bean.TelephoneListBean;
import com.mf.yunniu.resident.bean.phone.IndexPhoneBean;
import com.mf.yunniu.resident.bean.service.chat.ConversationListBean;
import com.mf.yunniu.resident.bean.service.chat.MessageCountBean;
import com.mf.yunniu.resident.bean.service.chat.SecretaryInfoBean;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureDetailBean;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureListBean;
import com.mf.yunniu.resident.bean.service.disclosure.PublicFinanceDetailBean;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackCountBean;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackDetailBean;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackListBean;
import com.mf.yunniu.resident.bean.service.property.AutoRecordListBean;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;
import com.mf.yunniu.resident.bean.service.property.LostFoundListBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulAuditBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulDetailBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulListBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulTypeListBean;
import com.mf.yunniu.resident.bean.service.surrounding.MerAutoRecordListBean;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryListBean;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryMyListBean;
import com.mf.yunniu.resident.bean.service.surrounding.PerpheryDetailBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyDetailBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyResultBean;
import com.mf.yunniu.resident.bean.service.vote.VoteDetailBean;
import com.mf.yunniu.resident.bean.service.vote.VoteListBean;
import com.mf.yunniu.resident.bean.service.vote.VoteSortBean;
import com.mf.yunniu.resident.bean.trifle.ThingDetailBean;
import com.mf.yunniu.resident.bean.trifle.ThingStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ResApiService {
    /**
     * Every map entry becomes a query parameter. Retrofit rejects a null key or null value inside
     * the map, so callers must remove absent filters before passing it.
     */
    @GET("community/miniapp/skillful/queryList")
    Observable<SkillfulListBean> getSkillfulList(@QueryMap Map<String, String> map);

    /**
     * The int id is URL-encoded into the {id} segment. Being primitive, it can never be null,
     * unlike the Integer-based path methods further down.
     */
    @GET("community/miniapp/skillful/{id}")
    Observable<SkillfulDetailBean> getSkillfulById(@Path("id") int id);

    @GET("community/miniapp/skillful/queryMyList")
    Observable<SkillfulListBean> getMySkillfulList(@QueryMap Map<String, String> map);

    /**
     * The caller fixes the body's media type and fields. The reply is parsed only as the generic
     * BaseResponse, with no typed payload.
     */
    @POST("community/miniapp/skillful/submit")
    Observable<BaseResponse> saveSkillFul(@Body RequestBody body);

    /**
     * If deptId is null, Retrofit leaves the deptId parameter out of the URL rather than sending
     * an empty value.
     */
    @GET("community/miniapp/skillful/queryServiceTypeList")
    Observable<SkillfulTypeListBean> getSkillfulTypeList(@Query("deptId") Integer deptId);

    /**
     * This name is overloaded. This version PUTs a full body to the update path, while the int
     * overload below hits a different route.
     */
    @PUT("community/miniapp/skillful/update")
    Observable<BaseResponse> updateSkillFul(@Body RequestBody body);

    @PUT("community/miniapp/skillful/cancel/{id}")
    Observable<BaseResponse> updateSkillFul(@Path("id") int id);

    /**
     * The same auditRecordList/{id} pattern exists for lost-and-found and periphery, and each
     * reply is parsed into its own bean type.
     */
    @GET("community/miniapp/skillful/auditRecordList/{id}")
    Observable<SkillfulAuditBean> getAuditRecordListById(@Path("id") int id);

    //自治家园--审核记录
    @GET("community/miniapp/lostfound/auditRecordList/{id}")
    Observable<AutoRecordListBean> getAuditRecordListId(@Path("id") int id);

    /**
     * Shares LostFoundListBean with queryMyList below. The two calls differ only in path, and the
     * map is forwarded unchanged to either.
     */
    @GET("community/miniapp/lostfound/queryList")
    Observable<LostFoundListBean> getLostFoundList(@QueryMap Map<String, String> map);

    @GET("community/miniapp/lostfound/{id}")
    Observable<LostFoundDetailBean> getLostFoundById(@Path("id") int id);

    /**
     * Although named like a getter, this issues a PUT to the cancel path, which changes state on
     * the server. The reply is only a BaseResponse.
     */
    @PUT("community/miniapp/lostfound/cancel/{id}")
    Observable<BaseResponse> getdownLostFound(@Path("id") int id);

    @GET("community/miniapp/lostfound/queryMyList")
    Observable<LostFoundListBean> getLostFoundMyList(@QueryMap Map<String, String> map);

    /**
     * New entries are POSTed to submit, while edits go through the PUT update call below. Both
     * take a caller-built body.
     */
    @POST("community/miniapp/lostfound/submit")
    Observable<BaseResponse> saveLostFound(@Body RequestBody body);

    @PUT("community/miniapp/lostfound/update")
    Observable<BaseResponse> updateLostFound(@Body RequestBody body);

    /**
     * The path is sent exactly as written, including the geVoteList segment. Renaming the method
     * does not change the route.
     */
    @GET("community/miniapp/vote/geVoteList")
    Observable<VoteListBean> getVoteList(@QueryMap Map<String, String> map);

    /**
     * All sorting filters come from the map, so an empty map sends the bare itemSort path.
     */
    @GET("community/miniapp/vote/itemSort")
    Observable<VoteSortBean> getvoteItemSort(@QueryMap Map<String, String> map);

    /**
     * This path parameter is an Integer. Passing null makes Retrofit throw
     * IllegalArgumentException when the call is built, so no request is sent.
     */
    @GET("community/miniapp/vote/{id}")
    Observable<VoteDetailBean> getVoteDetail(@Path("id") Integer id);

    @POST("community/miniapp/vote/goVote/{id}")
    Observable<BaseResponse> goVote(@Path("id") Integer id);

    @GET("community/miniapp/survey/{id}")
    Observable<SurveyDetailBean> getsurvey(@Path("id") Integer id);

    /**
     * Answers are POSTed as a caller-built body. Results for the same survey are read back through
     * result/{id} below.
     */
    @POST("community/miniapp/survey/result")
    Observable<BaseResponse> saveSurvey(@Body RequestBody body);

    @GET("community/miniapp/survey/result/{id}")
    Observable<SurveyResultBean> getSurveyResult(@Path("id") Integer id);

    /**
     * Combines a path id with a phone query parameter. A null phone is dropped from the URL, while
     * a null id fails at call creation.
     */
    @GET("community/miniapp/survey/check/{id}")
    Observable<BaseResponse> getsurveyCheck(@Path("id") Integer id, @Query("phone") String phone);

    /**
     * All four filters are nullable, and any null one is left out of the query string. For
     * example, arguments (1, 10, null, null) request publicity?pageNum=1&pageSize=10.
     */
    @GET("community/miniapp/little/thing/result/publicity")
    Observable<LittleThingResultListBean> littleThingResultList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("deptId") Integer deptId,
            @Query("searchValue") String searchValue);

    /**
     * Takes the same parameter set as the result list above and is parsed into the same
     * LittleThingResultListBean. Only the project/publicity path differs.
     */
    @GET("community/miniapp/little/thing/project/publicity")
    Observable<LittleThingResultListBean> littleThingProList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("deptId") Integer deptId,
            @Query("searchValue") String searchValue);

    //社区小事--详情 获取项目详情
    @GET("community/miniapp/little/thing/project/{id}")
    Observable<ThingDetailBean> getlittleThingById(@Path("id") Integer id);

    //社区小事--查询评分
    @GET("community/miniapp/little/thing/project/evaluate/status")
    Observable<ThingStatusBean> getlittleThingStatus(@Query("projId") Integer projId);

    //提交评分
    @POST("community/miniapp/little/thing/project/evaluate")
    Observable<BaseResponse> littleThingEvaluate(@Body RequestBody body);

    //周边商家列表
    @GET("community/miniapp/periphery/queryList")
    Observable<PeripheryListBean> getPeripheryList(@QueryMap Map<String, String> map);

    //发布商家信息--详情
    @GET("community/miniapp/periphery/{id}")
    Observable<MerchantAuthDetailBean> getPeripheryById(@Path("id") int id);

    //我的发布列表
    @GET("community/miniapp/periphery/queryMyList")
    Observable<PeripheryMyListBean> getPeripheryMyList(@QueryMap Map<String, String> map);

    //提交商家认证
    @POST("community/miniapp/periphery/submit")
    Observable<BaseResponse> savePeriphery(@Body RequestBody body);

    //商家认证结束
    @PUT("community/miniapp/periphery/cancel/{id}")
    Observable<BaseResponse> cancelPeriphery(@Path("id") int id);

    //修改
    @PUT("community/miniapp/periphery/update")
    Observable<BaseResponse> updatePeriphery(@Body RequestBody body);

    //在线人工-联系客服部门
    @GET("community/miniapp/email/info/{id}")
    Observable<SecretaryInfoBean> getSecretaryInfo(@Path("id") Integer deptId);

    //在线人工--沟通历史列表
    @GET("community/miniapp/email/user/{id}")
    Observable<ConversationListBean> getConversationList(@Path("id") Integer id);

    //在线人工--沟通详情
    @GET("community/miniapp/email/message")
    Observable<ChatMessage> getMessageList(@QueryMap Map<String, String> map);

    /**
     * Unlike the history call, which puts its id in the path, this passes the department as a
     * deptId query parameter. A null deptId drops the parameter.
     */
    @GET("community/miniapp/email/message/unreadCount")
    Observable<MessageCountBean> getMessageCount(@Query("deptId") Integer deptId);

    //在线人工--发送消息
    @POST("community/miniapp/email/message")
    Observable<BaseResponse> SendMessage(@Body RequestBody body);
    //<editor-fold desc="获取热线统计信息   }">
    @GET("community/miniapp/little/thing/statistic")
    Observable<LittleThingStatisticBean> LittleThingStatistic(@Query("deptId") Integer deptId);
    //</editor-fold>
    @GET("community/miniapp/telephone/indexPhone")
    Observable<IndexPhoneBean> getIndexPhone(@Query("deptId") Integer deptId);

    /**
     * Publishes under resident/social. As with the other writes, the JSON or multipart shape is
     * decided by whoever builds the RequestBody.
     */
    @POST("community/miniapp/resident/social/publish")
    Observable<BaseResponse> addSocial(@Body RequestBody body);

    /**
     * The reply is parsed into the same TelephoneListBean as querySoleDutyList below, but filters
     * arrive as a free-form map.
     */
    @GET("community/miniapp/telephone/queryList")
    Observable<TelephoneListBean> queryTelephoneList(@QueryMap Map<String, String> map);

    /**
     * The single Integer is sent under the plural key deptIds. A null value removes the parameter
     * entirely.
     */
    @GET("community/miniapp/telephone/querySoleDutyList")
    Observable<TelephoneListBean> querySoleDutyList(@Query("deptIds") Integer deptId);

    // 获取镇、村、次级部门信息
    @GET("basedata/miniapp/gridman/resident/loginOrgStructureGrid")
    Observable<StreetGridListBean> getStructureGrid();

    // 获取镇、村、次级部门信息
    @GET("basedata/miniapp/gridman/resident/searchOrgStructureGrid")
    Observable<StreetGridListBean> getSearchOrgStructureGrid(@QueryMap Map<String, String> map);

    // 获取镇、村、次级部门信息
    @GET("basedata/miniapp/gridman/resident/queryNextStructure")
    Observable<StreetGridListBean> getNextStructure(@QueryMap Map<String, String> map);

    //<editor-fold desc="信息公开   }">
    @GET("community/miniapp/sanwu")
    Observable<DisclosureListBean> getDisclosureList(@QueryMap Map<String, String> map);

    /**
     * Party-affairs and village-affairs details share DisclosureDetailBean and differ only in the
     * sqPartyAffairs versus sqVillageAffairs path segment.
     */
    @GET("community/miniapp/sanwu/sqPartyAffairs/{id}")
    Observable<DisclosureDetailBean> getPartyAffairsById(@Path("id") int id);

    @GET("community/miniapp/sanwu/sqVillageAffairs/{id}")
    Observable<DisclosureDetailBean> getVillageAffairsById(@Path("id") int id);

    /**
     * The finance detail uses PublicFinanceDetailBean instead of DisclosureDetailBean, so its
     * reply has its own shape.
     */
    @GET("community/miniapp/sanwu/sqFinance/{id}")
    Observable<PublicFinanceDetailBean> getFinanceById(@Path("id") int id);

    //</editor-fold>

    //<editor-fold desc="用户反馈   }">
    @GET("hardware/miniapp/resident/feedback/myStat/{id}")
    Observable<FeedbackCountBean> getMyFeedback(@Path("id") int id);

    /**
     * The id fills the path while every map entry is appended as a query parameter. For example,
     * id 7 with {pageNum=1} requests myHistoryList/7?pageNum=1.
     */
    @GET("hardware/miniapp/resident/feedback/myHistoryList/{id}")
    Observable<FeedbackListBean> getFeedbackList(@Path("id") int id, @QueryMap Map<String, String> map);

    /**
     * The detail route takes the feedback item's id, whereas myStat and myHistoryList take the id
     * that the caller passes for whose feedback to count or list.
     */
    @GET("hardware/miniapp/resident/feedback/detail/{id}")
    Observable<FeedbackDetailBean> getFeedbackDetailById(@Path("id") int id);

    //</editor-fold>

    //<editor-fold desc="保存用户反馈   }">
    @POST("hardware/miniapp/resident/feedback/submit")
    Observable<BaseResponse> saveFeedback(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="周边商家   }">
    @GET("community/miniapp/periphery/{id}")
    Observable<PerpheryDetailBean> getPeripheryDetail(@Path("id") int id);

    /**
     * Replies are parsed into MerAutoRecordListBean, not the AutoRecordListBean used for the
     * lost-and-found record list. Separately, the periphery/{id} route is declared twice in this
     * interface, once returning MerchantAuthDetailBean and once PerpheryDetailBean. Which bean
     * parses that reply depends only on which method is called.
     */
    @GET("community/miniapp/periphery/auditRecordList/{id}")
    Observable<MerAutoRecordListBean> getPeripheryRecordListId(@Path("id") int id);
    //</editor-fold>

    // 文明积分记录列表接口
    @GET("basedata/miniapp/culturegrade/queryMyGradeRecordList")
    Observable<CivilizationPointListBean> getCivilizationPointList(@QueryMap Map<String, String> map);

    // 文明积分统计接口
    @GET("basedata/miniapp/culturegrade/queryMyGrade")
    Observable<MyCivilizationPointBean> getCivilizationPoint(@Query("residentId") int residentId);
}
