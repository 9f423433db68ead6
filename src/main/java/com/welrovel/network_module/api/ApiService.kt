package com.welrovel.network_module.api

import com.welrovel.basemodule.bean.UserBean
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.signin_bean.SignInBean
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBean
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowCompeitionDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.network_module.bean.talentshow_bean.VoteRankBean
import com.welrovel.network_module.bean.talentshow_bean.WinnerListBean
import com.welrovel.network_module.bean.vote_bean.TicketDetailItemBean
import com.welrovel.network_module.bean.vote_bean.VoteManagerBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @Description: 服务类接口
 */
interface ApiService {
    /**
     * 一键登录
     */
    @GET("oneClickLogin")
    fun oneClickLogin(
        @Query("carrierType") carrierType: Int, @Query("token") token: String,
        @Query("type") type: Int, @Query("invitorId") invitorId: String
    ): Observable<BaseResponseBean<UserBean>>

    /**
     * 微信登录
     */
    @POST("weChat")
    fun loginForWechat(@Body requestBody: RequestBody): Observable<BaseResponseBean<UserBean>>

    /**
     * QQ登录
     */
    @POST("qq")
    fun loginForQQ(@Body requestBody: RequestBody): Observable<BaseResponseBean<UserBean>>

    /**
     * 手机号登录
     */
    @POST("phone")
    fun loginForPhone(
        @Body requestBody: RequestBody
    ): Observable<BaseResponseBean<UserBean>>

    /**
     * 微信QQ登录绑定手机号
     */
    @POST("thirdPartyBinding")
    fun thirdPartyBinding(
        @Body requestBody: RequestBody
    ): Observable<BaseResponseBean<UserBean>>

    /**
     * 获取验证码
     */
    @GET("verifyCode/{phone}/{type}")
    fun getVerifyCode(
        @Path("phone") phone: String,
        @Path("type") type: Int
    ): Observable<BaseResponseBean<String>>

    /**
     * 选秀赛主页
     */
    @GET("talentShowHomePage")
    fun talentShowHomePage(): Observable<BaseResponseBean<CompetitionBean>>

    /**
     * 制选秀赛投票规则
     */
    @GET("talentShowDetailRule/{id}")
    fun talentShowDetailRule(
        @Path("id") id: String
    ): Observable<BaseResponseBean<TalentShowCompeitionDetailBean>>

    /**
     * 选秀赛所有参赛作品
     * type:1综合排序，2票数排序，3最新排序
     */
    @GET("showList/{type}/{pageNum}/{pageSize}")
    fun showList(
        @Path("type") type: Int,
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<BaseResponseBean<List<TalentShowItemBean>>>

    /**
     * 选秀赛奖品列表
     */
    @GET("getRewardList/{talentShowId}")
    fun getRewardList(
        @Path("talentShowId") talentShowId: String
    ): Observable<BaseResponseBean<MutableList<PrizeBean>>>

    /**
     * 制作选秀赛参赛信息
     */
    @GET("compositionDetail/{compositionId}")
    fun compositionDetail(
        @Path("compositionId") compositionId: String
    ): Observable<BaseResponseBean<TalentShowDetailBean>>

    /**
     * 制作选秀赛参赛作品,(17进十人赛最新排序)
     */
    @GET("compositionList/{talentShowId}/{pageNum}/{pageSize}")
    fun compositionList(
        @Path("talentShowId") talentShowId: String,
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<BaseResponseBean<MutableList<TalentShowEnterItem>>>

    /**
     * 除自己外所有参赛作品
     */
    @GET("otherComposition/{workId}/{pageNum}/{pageSize}")
    fun otherComposition(
        @Path("workId") workId: String,
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<BaseResponseBean<List<TalentShowEnterItem>>>

    /**
     * 获取排名作品
     */
    @GET("getWorkRankVote/{workId}")
    fun getWorkRankVote(@Path("workId") workId: String): Observable<BaseResponseBean<VoteRankBean>>

    /**
     * 根据名次获取用户信息
     * n: 1冠军，2亚军，3季军，4五唱，5六唱
     */
    @GET("getWinnerByDay/{n}")
    fun getWinnerByDay(
        @Path("n") n: Int
    ): Observable<BaseResponseBean<MutableList<WinnerListBean>>>

    /**
     * 签到
     */
    @GET("user/sign/{dayNum}")
    fun sign(@Path("dayNum") dayNum: Int): Observable<BaseResponseBean<String>>

    /**
     * 签到记录获取
     */
    @GET("user/signInfo")
    fun signInfo(): Observable<BaseResponseBean<SignInBean>>

    /**
     * 投票
     * compositionId:作品ID
     * voteNum：投票数量
     */
    @GET("user/vote/{compositionId}/{voteNum}")
    fun vote(
        @Path("compositionId") compositionId: String,
        @Path("voteNum") voteNum: Int
    ): Observable<BaseResponseBean<String>>

    /**
     * 入驻
     */
    @POST("user/storeResident")
    fun storeResident(
        @Body requestBody: RequestBody
    ): Observable<BaseResponseBean<String>>

    /**
     * 投票管理
     */
    @GET("user/voteManager")
    fun voteManager(): Observable<BaseResponseBean<VoteManagerBean>>

    /**
     *用户中心入驻票数流水
     */
    @GET("user/ticketFlowing/{pageNum}/{pageSize}")
    fun ticketFlowing(
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<BaseResponseBean<MutableList<TicketDetailItemBean>>>

    /**
     * 用户中心我的参赛作品
     * type:XTALENTSHOW(1, "选秀赛"),XSEVENTEEN(2, "十七进十人赛"),XTAOTAOJU(3, "淘淘榜"),XEIGHTEEN(4, "十八进八人赛"),ALL(5, "全部"),;
     *
     */
    @GET("user/myComposition/{type}/{pageNum}/{pageSize}")
    fun myComposition(
        @Path("type") type: Int,
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<BaseResponseBean<List<TalentShowItemBean>>>
}
