/*
 * Declares the Retrofit contract the app uses to reach its server. Each method pairs one HTTP verb
 * and relative URL template with a call whose reply is decoded into BaseResponseBean, wrapping the
 * bean named as its type argument. Retrofit generates the implementation at runtime. No request
 * goes out until the returned Observable or Flowable is subscribed, and each subscription sends
 * its own request. Ids, page values and free text travel as @Path segments or @Query pairs, while
 * edits, uploads and logins send a caller-built okhttp3 RequestBody. Calls under "user/", "store/"
 * and unprefixed paths all share this one interface.
 */
package com.welrovel.lanqingandroid.net.api

import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupDetail
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupChatUserBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupMessageBean
import com.welrovel.lanqingandroid.bean.chat_bean.PushItemBean
import com.welrovel.lanqingandroid.bean.course_bean.CommunicationBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.CourseDetail
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.bean.course_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.bean.home_bean.BannerBean
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.bean.home_bean.GrowthRecordBean
import com.welrovel.lanqingandroid.bean.home_bean.HomeBean
import com.welrovel.lanqingandroid.bean.home_bean.RecommendBean
import com.welrovel.lanqingandroid.bean.home_bean.VersionBean
import com.welrovel.lanqingandroid.bean.honor_bean.HonorBean
import com.welrovel.lanqingandroid.bean.honor_bean.HonorDetail
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.model_bean.MedalBean
import com.welrovel.lanqingandroid.bean.order_bean.AddTeacherBean
import com.welrovel.lanqingandroid.bean.order_bean.CollectBean
import com.welrovel.lanqingandroid.bean.order_bean.CommentBean
import com.welrovel.lanqingandroid.bean.order_bean.OrderDetailBean
import com.welrovel.lanqingandroid.bean.order_bean.RecordDetailBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationDetailBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationExpandBean
import com.welrovel.lanqingandroid.bean.prize_bean.ConsigneeBean
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeDetailBean
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.AppliedScholarShipBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ApplyScholarShipBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarShipDetailBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarshipBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarshipItemBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.CompetitionDetailBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.GetUpLoadDetailBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowEnterItemBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowWorkDetailBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionItem
import com.welrovel.lanqingandroid.bean.talentshow_bean.UploadTalentshowBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.WinnerListBean
import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean
import com.welrovel.lanqingandroid.bean.teacher_bean.TeacherBean
import com.welrovel.lanqingandroid.tenant_app.bean.ConsumeBean
import com.welrovel.lanqingandroid.tenant_app.bean.DialogChatMessage
import com.welrovel.lanqingandroid.tenant_app.bean.FindStudent
import com.welrovel.lanqingandroid.tenant_app.bean.OfficialStudentManager
import com.welrovel.lanqingandroid.tenant_app.bean.RechargeBean
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.tenant_app.bean.StudentMangerBean
import com.welrovel.lanqingandroid.tenant_app.bean.TenantLogin
import com.welrovel.lanqingandroid.tenant_app.bean.TenantOrderBean
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me

import io.reactivex.Flowable
import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    //获取版本
    @GET("getVersion/{type}")
    fun getVersion(@Path("type")  type: String): Observable<BaseResponseBean<VersionBean>>

    //获取验证码
    @GET("verifyCode/{phone}/{type}")
    fun getVerifyCode(@Path("phone")  phone: String,@Path("type")  type: Int):Observable<BaseResponseBean<String>>

    //获取用户信息
    @GET("user/userInfo")
    fun getUserInfo():Observable<BaseResponseBean<InfoBean>>

    //修改用户信息
    @PUT("user/userInfo")
    fun postUserInfo(@Body requestBody: RequestBody):Observable<BaseResponseBean<InfoBean>>

    //成长记录
    @GET("growthRecord")
    fun growthRecord():Observable<BaseResponseBean<List<GrowthRecordBean>>>

    //首页 banner
    @GET("bannerList/{position}")
    fun bannerList(@Path("position")  position: Int):Observable<BaseResponseBean<List<BannerBean>>>

    //首页
    @GET("home/{cityCode}")
    fun getHome(@Path("cityCode")  cityCode: String):Observable<BaseResponseBean<HomeBean>>

    //选择机构 城市编码
    @GET("user/selectStore")
    fun selectStore(@Query("cityCode")  cityCode: String,
                    @Query("pageNum")  pageNum: Int,
                    @Query("pageSize")  pageSize: Int,
                    @Query("searchText")  searchText: String):Observable<BaseResponseBean<MutableList<StoreSimpleView>>>

    //机构详情
    @GET("storeDetailWithPlace")
    fun getStoreDetail(@Query("curLat")  curLat: String,
                       @Query("curLng")  curLng: String,
                       @Query("storeId")  storeId: String):Observable<BaseResponseBean<OrganizationDetailBean>>

    //获取机构下老师列表
    @GET("teacherList/{storeId}/{pageNum}/{pageSize}")
    fun getTeacherList(@Path("storeId")  storeId: String,
                       @Path("pageNum")  pageNum: String,
                       @Path("pageSize")  pageSize: String):Observable<BaseResponseBean<MutableList<TeacherViews>>>

    /**
     * The teacher id is the only input and fills the single segment after "teacher/". Retrofit
     * percent-encodes the value, so an id holding '/' still stays one segment.
     */
    @GET("teacher/{teacherId}")
    fun getTeacherDetail(@Path("teacherId")  teacherId: String):Observable<BaseResponseBean<TeacherBean>>

    //添加意向课
    @GET("user/intention/{courseId}")
    fun addIntentionCourse(@Path("courseId")  courseId: String):Observable<BaseResponseBean<String>>

    //获取机构扩展信息
    @GET("storeExtend/{storeId}")
    fun storeExtend(@Path("storeId")  storeId: String):Observable<BaseResponseBean<OrganizationExpandBean>>

    //已买课列表
    @GET("user/studentCourseListFromMy/{type}/{pageNum}/{pageSize}")
    fun studentCourseListFromMy(@Path("type") type: Int,
                          @Path("pageNum") pageNum: Int,
                          @Path("pageSize") pageSize: Int): Observable<BaseResponseBean<List<CourseListBean>>>

    //有课推荐列表
    @GET("user/studentCourseListFromCourse/{type}/{pageNum}/{pageSize}")
    fun getStudentCourseListFromCourse(@Path("pageNum")  pageNum: Int,
                                       @Path("pageSize")  pageSize: Int,
                                       @Path("type")  type: Int):Observable<BaseResponseBean<List<CourseListBean>>>

    //课程列表
    @GET("courseList/{storeId}/{pageNum}/{pageSize}")
    fun GetcourseListForOrganization(@Path("pageNum")  pageNum: String,
                                     @Path("pageSize")  pageSize: String,
                                     @Path("storeId")  storeId: String):Observable<BaseResponseBean<List<CourseBean>>>

    //搜索
    @GET("searchAssociation")
    fun searchAssociation(@Query("text")  text: String,
                                     @Query("type")  type: Int):Observable<BaseResponseBean<List<String>>>

    //搜索取的是物理位置排序
    @GET("storeSearchByDistance")
    fun getstoreSearchByDistance(@Query("areaCode")  areaCode: String,
                                 @Query("cityCode")  cityCode: String,
                                 @Query("curLat")  curLat: Double,
                                 @Query("curLng")  curLng: Double,
                                 @Query("distanceType")  distanceType: String,
                                 @Query("name")  name: String,
                                 @Query("tagId")  tagId: String):Observable<BaseResponseBean<OrganizationBean>>

    //搜索取的是id排序
    @GET("storeSearch")
    fun getstoreSearch(@Query("areaCode")  areaCode: String,
                       @Query("cityCode")  cityCode: String,
                       @Query("curLat")  curLat: String,
                       @Query("curLng")  curLng: String,
                       @Query("name")  name: String,
                       @Query("pageNum")  pageNum: String,
                       @Query("pageSize")  pageSize: String,
                       @Query("tagId")  tagId: String):Observable<BaseResponseBean<MutableList<StoreSimpleInfoView>>>

    //搜索
    @GET("courseSearch")
    fun getcourseSearch(@Query("age")  age: String,
                        @Query("areaCode")  areaCode: String,
                        @Query("cityCode")  cityCode: String,
                        @Query("name")  name: String,
                        @Query("pageNum")  pageNum: String,
                        @Query("pageSize")  pageSize: String,
                        @Query("priceIntervalType")  priceIntervalType: String,
                        @Query("tagId")  tagId: String):Observable<BaseResponseBean<List<CourseBean>>>

    //获取课程
    @GET("course/{courseId}")
    fun getCourseDetail(@Path("courseId")  courseId: String):Observable<BaseResponseBean<CourseDetail>>

    //推荐列表
    @GET("recommendList")
    fun recommendList():Observable<BaseResponseBean<List<RecommendBean>>>

    //申请奖补
    @GET("user/applyScholarship/{pageNum}/{pageSize}")
    fun applyScholarship(@Path("pageNum")  pageNum: Int,
                         @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<List<ApplyScholarShipBean>>>

    //已申请的奖补
    @GET("user/appliedScholarship/{pageNum}/{pageSize}")
    fun appliedScholarship(@Path("pageNum")  pageNum: Int,
                         @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<List<AppliedScholarShipBean>>>

    //新增申请奖补
    @GET("user/applyForScholarship/{id}")
    fun applyForScholarship(@Path("id")  id: String):Observable<BaseResponseBean<String>>

    //类别
    @GET("category")
    fun getCoursecategory():Observable<BaseResponseBean<List<CourseClassify>>>

    //按类别取课
    @GET("getCoursesByTagId/{cityCode}/{tagId}/{pageNum}/{pageSize}")
    fun getCoursesByTagId(@Path("cityCode")  cityCode: String,
                          @Path("pageNum")  pageNum: String,
                          @Path("pageSize")  pageSize: String,
                          @Path("tagId")  tagId: String):Observable<BaseResponseBean<MutableList<CourseBean>>>

    //检查天才展示
    @GET("checkTalent/{id}")
    fun checkTalent(@Path("id")  id: String):Observable<BaseResponseBean<Boolean>>

    //获取天才展示
    @GET("user/enterUploadTalentShow/{id}")
    fun enterUploadTalentShow(@Path("id")  id: String):Observable<BaseResponseBean<GetUpLoadDetailBean>>

    //点赞天才展示
    @GET("user/likeTalentShow/{id}")
    fun likeTalentShow(@Path("id")  id: String):Observable<BaseResponseBean<String>>

    //递交天才赏作品
    @POST("user/uploadComposition")
    fun uploadWorkView(@Body requestBody: RequestBody):Observable<BaseResponseBean<UploadTalentshowBean>>

    //投诉天才展示
    @POST("user/complain")
    fun complainTalentShow(@Body requestBody: RequestBody):Observable<BaseResponseBean<String>>

    //天才赏用户进行中
    @GET("user/myTalentShowInProgress/{pageNum}/{pageSize}")
    fun myTalentShowInProgress(@Path("pageNum")  pageNum: Int,
                          @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<TalentShowItemBean>>>

    //天才赏用户已完成
    @GET("user/myTalentShowPast/{pageNum}/{pageSize}")
    fun myTalentShowPast(@Path("pageNum")  pageNum: Int,
                               @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<TalentShowItemBean>>>

    //天才赏获奖
    @GET("getWinnerByDay/{n}")
    fun getWinnerByDay(@Path("n")  n: Int):Observable<BaseResponseBean<List<WinnerListBean>>>

    //顶部轮播
    @GET("topRotation")
    fun topRotation():Observable<BaseResponseBean<MutableList<String>>>

    //天才赛事搜索
    @GET("activitySearch/{searchText}/{pageNum}/{pageSize}")
    fun activitySearch(@Path("pageNum")  pageNum: Int,
                               @Path("pageSize")  pageSize: Int,
                               @Path("searchText")  searchText: String):Observable<BaseResponseBean<List<TalentshowCompetitionItem>>>

    /**
     * Takes no parameters and returns one TalentshowCompetitionBean object rather than a paged
     * list, unlike talentShowInProgress and talentShowPast below.
     */
    @GET("talentShowGame")
    fun talentShowGame():Observable<BaseResponseBean<TalentshowCompetitionBean>>


    /**
     * Sends a page size but no page number. For example, workId "w1" with pageSize 10 requests
     * personalWorks/w1/10, and the reply is a single TalentShowWorkDetailBean.
     */
    @GET("personalWorks/{workId}/{pageSize}")
    fun personalWorks(@Path("workId")  workId: String,
                      @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<TalentShowWorkDetailBean>>

    /**
     * Although a page number and size are sent, the reply is one TalentShowEnterItemBean object,
     * not a list. For example, id "c3", page 2, size 20 gives talentShowDetailEnter/c3/2/20.
     */
    @GET("talentShowDetailEnter/{id}/{pageNum}/{pageSize}")
    fun talentShowDetailEnter(@Path("id")  id: String,
                              @Path("pageNum")  pageNum: Int,
                              @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<TalentShowEnterItemBean>>

    /**
     * Looks up the competition by id alone with no paging values, and decodes the result into a
     * CompetitionDetailBean.
     */
    @GET("talentShowDetailRule/{id}")
    fun talentShowDetailRule(@Path("id")  id: String):Observable<BaseResponseBean<CompetitionDetailBean>>

    /**
     * Has the same paging shape and TalentShowItemBean list type as myTalentShowInProgress, but
     * the path has no "user/" prefix. The MutableList type lets a caller append later pages to the
     * same list.
     */
    @GET("talentShowInProgress/{pageNum}/{pageSize}")
    fun talentShowInProgress(@Path("pageNum")  pageNum: Int,
                              @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<TalentShowItemBean>>>

    /**
     * Matches myTalentShowPast in parameters and result type but drops the "user/" prefix from the
     * path.
     */
    @GET("talentShowPast/{pageNum}/{pageSize}")
    fun talentShowPast(@Path("pageNum")  pageNum: Int,
                       @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<TalentShowItemBean>>>

   //创建订单
    @GET("user/buyFromMyCourseList/{recordId}")
    fun buyFromMyCourseList(@Path("recordId")  recordId: String):Observable<BaseResponseBean<OrderDetailBean>>

    //从课程详情确认订单
    @GET("user/buyFromDetail/{courseId}")
    fun confirmOrder(@Path("courseId")  courseId: String):Observable<BaseResponseBean<OrderDetailBean>>

    /**
     * A GET keyed by a curriculum id whose payload is only a String.
     */
    @GET("user/collectCurriculum/{curriculumId}")
    fun collectCurriculum(@Path("curriculumId")  curriculumId: String):Observable<BaseResponseBean<String>>

    /**
     * Takes a parameter named id rather than curriculumId and fills
     * user/deleteCollectCurriculum/{id} with it. The reply is a String.
     */
    @GET("user/deleteCollectCurriculum/{id}")
    fun deleteCollectCurriculum(@Path("id")  id: String):Observable<BaseResponseBean<String>>

    //附近课程
    @GET("nearByCourseList")
    fun nearByCourseList(@Query("pageNum")  pageNum: Int,
                         @Query("pageSize")  pageSize: Int,
                         @Query("curLat")  curLat: String,
                         @Query("curLng")  curLng: String,
                         @Query("distance")  distance: String):Observable<BaseResponseBean<MutableList<CourseBean>>>

    /**
     * The curriculum id goes into the path, and the reply decodes into a CommunicationBean.
     */
    @GET("user/clickCommunicateImmediately/{curriculumId}")
    fun clickCommunicateImmediately(@Path("curriculumId") curriculumId: String):Observable<BaseResponseBean<CommunicationBean>>

    /**
     * The Int type is turned into text for the path. For example, groupId "g7" and type 1 give
     * user/enterChatGroup/g7/1.
     */
    @GET("user/enterChatGroup/{groupId}/{type}")
    fun enterChatGroup(@Path("groupId")  groupId: String,
                        @Path("type")  type: Int):Observable<BaseResponseBean<String>>

    /**
     * Both groupInfo and groupChatDetail take only a group id, but they hit different paths and
     * decode into different beans: GroupBean here and ChatGroupDetail below.
     */
    @GET("user/groupInfo/{groupId}")
    fun groupInfo(@Path("groupId")  groupId: String):Observable<BaseResponseBean<GroupBean>>

    /**
     * Reads user/chatDetail by group id. Note that store/chatDetail further down is keyed by
     * student id instead.
     */
    @GET("user/chatDetail/{groupId}")
    fun groupChatDetail(@Path("groupId")  groupId: String):Observable<BaseResponseBean<ChatGroupDetail>>

    //用户获取广场群聊
    @GET("user/groupChatSquare/{pageNum}/{pageSize}")
    fun groupChatSquare(@Path("pageNum")  pageNum: Int,
                           @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<ChatGroupItemBean>>>

    //群聊成员
    @GET("user/totalMember/{groupId}/{pageNum}/{pageSize}")
    fun groupChattotalMember(@Path("groupId")  groupId: String,
                             @Path("pageNum")  pageNum: Int,
                             @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<GroupChatUserBean>>

    /**
     * Unlike the other chat calls, this path has no "user/" prefix, and the paged reply is one
     * GroupMessageBean object rather than a list.
     */
    @GET("messageInfo/{pageNum}/{pageSize}")
    fun messageInfo(@Path("pageNum")  pageNum: Int,
                        @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<GroupMessageBean>>

    /**
     * Pages through PushItemBean entries. For example, page 1, size 15 gives
     * user/officialMessageList/1/15.
     */
    @GET("user/officialMessageList/{pageNum}/{pageSize}")
    fun officialMessageList(@Path("pageNum")  pageNum: Int,
                        @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<PushItemBean>>>

    /**
     * Returns a RecordDetailBean for a record id. The store-side tenantrecordDetail also takes a
     * record id, but it reads store/recordDetail and returns a TenantOrderBean.
     */
    @GET("user/recordDetail/{recordId}")
    fun recordDetail(@Path("recordId")  recordId: String):Observable<BaseResponseBean<RecordDetailBean>>

    @POST("user/comment/{recordId}")
    fun getComment(@Path("recordId")  recordId: String):Observable<BaseResponseBean<CommentBean>>

    /**
     * The caller builds the RequestBody, including its media type; this interface adds no encoding
     * or fields of its own.
     */
    @POST("user/comment")
    fun postComment(@Body requestBody: RequestBody):Observable<BaseResponseBean<String>>

    /**
     * Reads user/orderInfo for a record id. The payload is a plain String, so any structure inside
     * it has to be parsed by the caller.
     */
    @GET("user/orderInfo/{recordId}")
    fun alipayInfo(@Path("recordId")  recordId: String):Observable<BaseResponseBean<String>>

    /**
     * Paged list of CollectBean. The pageNum and pageSize Ints are rendered as text into the last
     * two segments.
     */
    @GET("user/collectList/{pageNum}/{pageSize}")
    fun collectList(@Path("pageNum")  pageNum: Int,
                        @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<CollectBean>>>

    /**
     * Takes the store id and then the paging Ints, and returns SelectTeacherBean items. The public
     * getTeacherList takes String paging values and returns TeacherViews instead.
     */
    @GET("user/teachers/{storeId}/{pageNum}/{pageSize}")
    fun selectTeachers(@Path("storeId")  storeId: String,
                       @Path("pageNum")  pageNum: Int,
                       @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<List<SelectTeacherBean>>>

    /**
     * Both ids fill the path by name. For example, recordId "r1" and teacherId "t2" give
     * user/changeTeacher/r1/t2, and the reply is an AddTeacherBean.
     */
    @GET("user/changeTeacher/{recordId}/{teacherId}")
    fun  changeTeacher(@Path("recordId")  recordId: String,
                       @Path("teacherId")  teacherId: String):Observable<BaseResponseBean<AddTeacherBean>>

    /**
     * A single path id with a String payload. Callers get only that String back, not a bean.
     */
    @GET("user/courseRefund/{id}")
    fun  courseRefund(@Path("id")  id: String):Observable<BaseResponseBean<String>>

    /**
     * Returns a MyPrizeDetailBean for the id. The same id type is what applyForReward and
     * receiveRewardInfo take.
     */
    @GET("user/rewardDetail/{id}")
    fun  rewardDetail(@Path("id")  id: String):Observable<BaseResponseBean<MyPrizeDetailBean>>

    /**
     * The parameters are declared as address, id, phone, but Retrofit fills {id}/{phone}/{address}
     * by name. For example, address "A", id "5", phone "138" yields
     * user/receiveRewardInfo/5/138/A. Because encoding is left to Retrofit, spaces or '/' in the
     * address are percent-encoded and cannot add path segments.
     */
    @GET("user/receiveRewardInfo/{id}/{phone}/{address}")
    fun  receiveRewardInfo(@Path("address")  address: String,
                           @Path("id")  id: String,
                           @Path("phone")  phone: String):Observable<BaseResponseBean<ConsigneeBean>>

    /**
     * Paged MutableList of MyPrizeItemBean with Int paging values.
     */
    @GET("user/myReward/{pageNum}/{pageSize}")
    fun  myReward(@Path("pageNum")  pageNum: Int,
                  @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<MutableList<MyPrizeItemBean>>>

    /**
     * A single path id with a String reply.
     */
    @GET("user/applyForReward/{id}")
    fun  applyForReward(@Path("id")  id: String):Observable<BaseResponseBean<String>>

    /**
     * Keyed by course id, just as confirmOrder takes a course id for user/buyFromDetail. The reply
     * is only a String.
     */
    @GET("user/waitPaymentFromDetail/{courseId}")
    fun  waitPaymentFromDetail(@Path("courseId")  courseId: String):Observable<BaseResponseBean<String>>

    /**
     * Keyed by record id, just as buyFromMyCourseList takes a record id. The reply is only a
     * String.
     */
    @GET("user/waitPaymentFromMyCourseList/{recordId}")
    fun  waitPaymentFromMyCourseList(@Path("recordId")  recordId: String):Observable<BaseResponseBean<String>>

    /**
     * The declared order is pageNum, pageSize, storeId, but the URL puts storeId first: storeId
     * "s1", pageNum "1", pageSize "20" gives storeComment/s1/1/20. The paging values are Strings,
     * so nothing here checks that they are numeric.
     */
    @GET("storeComment/{storeId}/{pageNum}/{pageSize}")
    fun  getStoreComment(@Path("pageNum")  pageNum: String,
                         @Path("pageSize")  pageSize: String,
                         @Path("storeId") storeId: String):Observable<BaseResponseBean<List<StudentCommentView>>>

    /**
     * Uses the same StudentCommentView list shape as the store and teacher comment calls; only the
     * leading id and the path root differ.
     */
    @GET("courseComment/{courseId}/{pageNum}/{pageSize}")
    fun  getCourseComment(@Path("courseId")  courseId: String,
                          @Path("pageNum")  pageNum: String,
                          @Path("pageSize")  pageSize: String):Observable<BaseResponseBean<List<StudentCommentView>>>

    /**
     * The teacher id leads the path, followed by String paging values, for example
     * teacherComment/t9/1/10.
     */
    @GET("teacherComment/{teacherId}/{pageNum}/{pageSize}")
    fun  getTeacherComment(@Path("teacherId") teacherId: String,
                           @Path("pageNum")  pageNum: String,
                           @Path("pageSize")  pageSize: String):Observable<BaseResponseBean<List<StudentCommentView>>>

    /**
     * Paged List of MedalBean; being read-only, it cannot be appended to in place.
     */
    @GET("user/myMedal/{pageNum}/{pageSize}")
    fun  myMedal(@Path("pageNum") pageNum: Int,
                 @Path("pageSize") pageSize: Int):Observable<BaseResponseBean<List<MedalBean>>>

    /**
     * Sends only a page size, with no page number, and gets back one HonorBean object.
     */
    @GET("user/myHonor/{pageSize}")
    fun  myHonor(@Path("pageSize") pageSize: Int):Observable<BaseResponseBean<HonorBean>>

    /**
     * Detail lookup by id that decodes into a HonorDetail.
     */
    @GET("user/myHonorDetail/{id}")
    fun  myHonorDetail(@Path("id") id: String):Observable<BaseResponseBean<HonorDetail>>

    /**
     * Like myHonor, it sends only a page size and returns one ScholarshipBean object.
     */
    @GET("user/userScholarship/{pageSize}")
    fun  userScholarship(@Path("pageSize") pageSize: Int):Observable<BaseResponseBean<ScholarshipBean>>

    /**
     * Detail lookup by id that decodes into a ScholarShipDetailBean.
     */
    @GET("user/userScholarshipDetail/{id}")
    fun  userScholarshipDetail(@Path("id") id: String):Observable<BaseResponseBean<ScholarShipDetailBean>>

    /**
     * type, pageNum and pageSize fill the path in template order. For example, 0, 1, 10 gives
     * user/userScholarshipList/0/1/10.
     */
    @GET("user/userScholarshipList/{type}/{pageNum}/{pageSize}")
    fun  userScholarshipList(@Path("type") type: Int,
                             @Path("pageNum") pageNum: Int,
                             @Path("pageSize") pageSize: Int):Observable<BaseResponseBean<List<ScholarshipItemBean>>>

    /**
     * The caller builds the body, and the reply is a String payload.
     */
    @POST("user/onlineEntrust")
    fun  onlineEntrust(@Body requestBody: RequestBody):Observable<BaseResponseBean<String>>

    /**
     * A POST with a caller-built body that returns a String, in the same shape as onlineEntrust.
     */
    @POST("user/preferredSelection")
    fun  preferredSelection(@Body requestBody: RequestBody):Observable<BaseResponseBean<String>>

    @POST("storeLogin")
    fun storeLogin(@Body requestBody: RequestBody):Observable<BaseResponseBean<TenantLogin>>

    /**
     * Takes no parameters and decodes into a Tenant_Me.
     */
    @GET("store/storeMineInfo")
    fun  storeMineInfo():Observable<BaseResponseBean<Tenant_Me>>

    /**
     * Store-side record lookup that returns a TenantOrderBean.
     */
    @GET("store/recordDetail/{recordId}")
    fun  tenantrecordDetail(@Path("recordId")  recordId: String):Observable<BaseResponseBean<TenantOrderBean>>

    /**
     * Both id and type fill the path. For example, id "e4" and type 2 give store/evaluation/e4/2,
     * and the reply is a String.
     */
    @GET("store/evaluation/{id}/{type}")
    fun  tenantEvaluation(@Path("id")  id: String,
          @Path("type")  type: Int):Observable<BaseResponseBean<String>>

    /**
     * Although paged, the reply is one ConsumeBean object rather than a list.
     */
    @GET("store/consumeRecord/{pageNum}/{pageSize}")
    fun  consumeRecord(@Path("pageNum")  pageNum: Int,
                       @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<ConsumeBean>>

    /**
     * Paged like consumeRecord, but the reply decodes into one RechargeBean.
     */
    @GET("store/chargeRecord/{pageNum}/{pageSize}")
    fun  chargeRecord(@Path("pageNum")  pageNum: Int,
                       @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<RechargeBean>>

    /**
     * Takes no parameters and returns a single StudentMangerBean.
     */
    @GET("store/studentManage")
    fun  studentManage():Observable<BaseResponseBean<StudentMangerBean>>

    /**
     * The parameters are declared pageNum, pageSize, type, but the path puts type first. For
     * example, type 2, pageNum 1, pageSize 10 gives store/studentManagePage/2/1/10.
     */
    @GET("store/studentManagePage/{type}/{pageNum}/{pageSize}")
    fun  studentManagePage(@Path("pageNum")  pageNum: Int,
                           @Path("pageSize")  pageSize: Int,
                          @Path("type")  type: Int):Observable<BaseResponseBean<List<SMItemStudent>>>

    /**
     * Looks up one student by id and decodes the result into an OfficialStudentManager.
     */
    @GET("store/studentDetail/{studentId}")
    fun  studentDetail(@Path("studentId")  studentId: String):Observable<BaseResponseBean<OfficialStudentManager>>

    /**
     * Returns a single SMItemStudent, the same bean that studentManagePage returns in a list. The
     * user/chatDetail above is a different endpoint keyed by group id.
     */
    @GET("store/chatDetail/{studentId}")
    fun  chatDetail(@Path("studentId")  studentId: String):Observable<BaseResponseBean<SMItemStudent>>



    /**
     * Uses the same URL as storeSimplebyChat below and the same ChatDetailOrganizationBean
     * payload, but wrapped in an Observable.
     */
    @GET("user/storeSimple/{storeId}")
    fun  storeSimple(@Path("storeId")  storeId: String):Observable<BaseResponseBean<ChatDetailOrganizationBean>>

    /**
     * Only the Rx type differs from storeSimple; this one returns a Flowable, which emits one
     * response per request.
     */
    @GET("user/storeSimple/{storeId}")
    fun  storeSimplebyChat(@Path("storeId")  storeId: String):Flowable<BaseResponseBean<ChatDetailOrganizationBean>>

    /**
     * The payload is a bare Int rather than a bean.
     */
    @GET("store/lanqingCoin")
    fun  lanqingCoin():Observable<BaseResponseBean<Int>>

    /**
     * The coin count is an Int written into the path. For example, 100 gives
     * store/storeChargeOrderInfo/100, and the reply is a String.
     */
    @GET("store/storeChargeOrderInfo/{coinNum}")
    fun  storeChargeOrderInfo(@Path("coinNum")  coinNum: Int):Observable<BaseResponseBean<String>>

    /**
     * All seven parameters go out as query pairs. Retrofit does not drop empty strings, so an
     * empty categoryId still sends categoryId= with no value, and the two Int paging values are
     * rendered as text.
     */
    @GET("store/findStudent")
    fun  findStudent(@Query("categoryId") categoryId: String,
                    @Query("curLat") curLat: String,
                    @Query("curLng") curLng: String,
                    @Query("pageNum")  pageNum: Int,
                    @Query("pageSize")  pageSize: Int,
                    @Query("priceType") priceType: String,
                    @Query("rangeType") rangeType: String):Observable<BaseResponseBean<MutableList<FindStudent>>>

    /**
     * This method and payForChatMystery take the same two ids in the same path order. This one
     * returns a DialogChatMessage.
     */
    @GET("store/readyForChatMystery/{id}/{studentId}")
    fun  readyForChatMystery(@Path("id")  id: String,
                  @Path("studentId")  studentId: String):Observable<BaseResponseBean<DialogChatMessage>>

    /**
     * Same path shape as readyForChatMystery, but the reply is only a String.
     */
    @GET("store/payForChatMystery/{id}/{studentId}")
    fun  payForChatMystery(@Path("id")  id: String,
                  @Path("studentId")  studentId: String):Observable<BaseResponseBean<String>>

    /**
     * The feedback text travels as a path segment, so Retrofit percent-encodes it. Spaces, '?' and
     * '/' become escapes instead of ending or splitting the path.
     */
    @GET("user/feedback/{content}")
    fun  feedback(@Path("content") content: String):Observable<BaseResponseBean<String>>

    /**
     * Public paged list with no "user/" prefix. For example, page 1, size 8 gives
     * famousTeacher/1/8, returning FamousTeacherBean items.
     */
    @GET("famousTeacher/{pageNum}/{pageSize}")
    fun  famousTeacher(@Path("pageNum")  pageNum: Int,
                              @Path("pageSize")  pageSize: Int):Observable<BaseResponseBean<List<FamousTeacherBean>>>
}
