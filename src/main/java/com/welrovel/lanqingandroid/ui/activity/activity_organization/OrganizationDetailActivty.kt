/*
 * Shows one organization's detail page: a header pager of pictures, a video, or both, above four
 * stacked sections for overview, courses, teachers and reviews, with a tab bar tied to those
 * sections. initView inflates the sections and hides them, initData builds the tabs and empty
 * adapters and then sends two presenter requests for the id in the "ORGANIZATION" extra. The
 * replies arrive in GetOrganizationDetail and storeExtend. They fill the views and set the
 * lateinit beans that the share, chat and expand clicks check before use. Picking a tab scrolls
 * the page to its section, and scrolling by touch moves the tab indicator back to match. The
 * scroll offset also decides which of the two action bars is shown.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_organization

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.sxu.shadowdrawable.ShadowDrawable
import com.ying.administrator.myjzvdstd.Jzvd
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.ImageAndVideoPagerAdapter
import com.welrovel.lanqingandroid.adapter.base_adapter.ImagePagerAdapter
import com.welrovel.lanqingandroid.adapter.base_adapter.VideoPagerAdapter
import com.welrovel.lanqingandroid.adapter.base_adapter.ViewPagerAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.OrganizationDetailEvaluateAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.OriganizationCourseAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.RecommendTeacherAdapter
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.organization_bean.CourseSimpleView
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationDetailBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationExpandBean
import com.welrovel.lanqingandroid.bean.organization_bean.Pic
import com.welrovel.lanqingandroid.bean.organization_bean.StoreRecommendTeacherView
import com.welrovel.lanqingandroid.bean.organization_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetOrganizationDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.organization_presenter.GetOrganizationDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_course.AllCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.MoreCommentActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.widget.CustomNestedScrollView
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import com.welrovel.lanqingandroid.xpopup.xpopup_organization.XpopupOrganizationExpand
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.share_module.xpopup.XpopupShare2

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_organization_detail.*
import kotlinx.android.synthetic.main.organization_describe.*
import kotlinx.android.synthetic.main.organization_course.*
import kotlinx.android.synthetic.main.organization_recommend_teachers.*
import kotlinx.android.synthetic.main.organization_detail_evaluate.*

@Route(path = ArouterCommon.organization_detail)
class OrganizationDetailActivty : BaseMvpActivity<GetOrganizationDetailContract.View, GetOrganizationDetailPresenter>(), View.OnClickListener, GetOrganizationDetailContract.View {

    // Assigned in initData, and initListener attaches its click handler. initData must therefore
    // run before initListener, or the lateinit read throws.
    private lateinit var evaluateAdapter: OrganizationDetailEvaluateAdapter

    // Tab titles. Position i here matches position i in viewList, and loops over either list use
    // this list's size, so the two must keep the same length.
    private var tabList = listOf("概览", "课程", "讲师", "评价")

    private lateinit var courseAdapter: OriganizationCourseAdapter

    private lateinit var recommendAdapter: RecommendTeacherAdapter

    // Filled in initData from the "address" preference store and sent with the detail request.
    // They hold empty strings until then.
    private var curLat = ""
    private var curLng = ""

    // The four section views in tab order. Their top offsets inside the scroll content drive both
    // tab-to-scroll and scroll-to-tab mapping.
    private lateinit var viewList:MutableList<View>

    // Set true on a touch-down on the scroll view and false when a tab is picked. This stops the
    // smooth scroll a tab starts from moving the tab indicator while it animates.
    private var isScroll:Boolean =false
    // Last tab index sent by setScrollPos, starting at 0, so the indicator is only moved when the
    // visible section changes.
    private var lastPos=0

    private var photoAdapter:ViewPagerAdapter? = null



    companion object{

        /**
         * Starts this screen with the id under the "ORGANIZATION" key, which is the key every
         * later read in this class uses.
         */
        fun startActivity(id:String, context:Context){
            val intent=Intent(context,OrganizationDetailActivty::class.java)
            intent.putExtra("ORGANIZATION",id)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): GetOrganizationDetailPresenter {
        return GetOrganizationDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Makes the status bar transparent with dark icons and turns off system-window fitting, so
        // the header media draws behind the status bar.
        ImmersionBar.with(this).apply {

            statusBarDarkFont(true)
            transparentStatusBar()
            fitsSystemWindows(false)

        }.init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_organization_detail
    }

    override fun onBackPressed() {
        // Gives the video player the back press first. The activity only goes back when the player
        // reports it did not handle it.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops every video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Sections are inflated with no parent, then added to the container in the same order as
        // tabList, so tab index and section index agree.
        viewList= mutableListOf()
        val view1 = layoutInflater.inflate(R.layout.organization_describe, null)
        val view2 = layoutInflater.inflate(R.layout.organization_course, null)
        val view3 = layoutInflater.inflate(R.layout.organization_recommend_teachers, null)
        val view4 = layoutInflater.inflate(R.layout.organization_detail_evaluate, null)
        viewList.add(view1)
        viewList.add(view2)
        viewList.add(view3)
        viewList.add(view4)
        container.addView(view1)
        container.addView(view2)
        container.addView(view3)
        container.addView(view4)
        // Kept hidden until dismissLoading makes it visible.
        container.visibility = View.GONE
        // Draws a white background with a faint shadow behind ll_grade, sized with dp values
        // converted to pixels.
        ShadowDrawable.setShadowDrawable(
            ll_grade, Color.parseColor("#FFFFFFFF"), ViewUtil.dp2px(2f),
            Color.parseColor("#12000000"), ViewUtil.dp2px(10f), 0, 0
        )


    }

    override fun initData() {
        // One tab per title, so a tab's position can index viewList directly.
        for (i in 0 until tabList.size){
            tablayout.addTab(tablayout.newTab().setText(tabList[i]))
        }

        // Each list adapter starts empty and is replaced with server data in GetOrganizationDetail
        // through setNewInstance.
        val courseList= mutableListOf<CourseSimpleView>()
        courseAdapter = OriganizationCourseAdapter(courseList)
        val courseRvHeadManager=LinearLayoutManager(mActivity)
        // Courses and, below, teachers scroll sideways in a single row.
        courseRvHeadManager.orientation=LinearLayoutManager.HORIZONTAL
        Rv_course.layoutManager=courseRvHeadManager
        Rv_course.adapter=courseAdapter


        val recommendList= mutableListOf<StoreRecommendTeacherView>()
        recommendAdapter = RecommendTeacherAdapter(recommendList)
        val recommendManager=LinearLayoutManager(mActivity)
        recommendManager.orientation=LinearLayoutManager.HORIZONTAL
        Rv_recommendteacher.layoutManager=recommendManager
        Rv_recommendteacher.adapter=recommendAdapter


        val evaluateBeanList= mutableListOf<StudentCommentView>()
        evaluateAdapter = OrganizationDetailEvaluateAdapter(evaluateBeanList)
        Rv_evaluate.adapter=evaluateAdapter


        // Last saved coordinates, read from the "address" store under "curlat" and "curlng".
        curLat = SPUtils.getInstance("address").getString("curlat")
        curLng = SPUtils.getInstance("address").getString("curlng")

        // Two separate requests for the same id. Their replies may come back in either order,
        // which is why each dependent click checks its own bean.
        mPresenter?.GetOrganizationDetail(curLat,curLng,intent.getStringExtra("ORGANIZATION"))
        mPresenter?.storeExtend(intent.getStringExtra("ORGANIZATION"))
    }

    override fun initListener() {
        super.initListener()

        ll_more_evaluate.setOnClickListener(this)
        ll_more_course.setOnClickListener(this)
        ll_more_teacher.setOnClickListener(this)
        img_back_black.setOnClickListener(this)
        img_back_white.setOnClickListener(this)
        ll_organization_expand.setOnClickListener(this)
        // Both share icons route to the same onClick branch as the other views.
        img_share_white.singleClick(this)
        img_share_black.singleClick(this)
        cv_chat.setOnClickListener(this)


        // Removes itself on the first layout pass and does nothing else. It refers to the listener
        // field declared further down.
        listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                container.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(listener)

        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Scrolls so the section's top sits just under the compact bar. For example, a top of
            // 1200 px and a bar 150 px high give a scroll to 1050. isScroll is cleared first so
            // the scroll callback leaves the tabs alone.
            override fun onTabSelected(tab: TabLayout.Tab) {
                isScroll = false
                val index=tab.position
                val itemtop=viewList[index].top

                val distance=itemtop-rl_after_actionbar.height
                custom_scrollview.smoothScrollTo(0,distance)

                // For the first tab, the large header bar is restored at once instead of waiting
                // for the scroll callback.
                if (index==0){
                    rl_before_actionbar.visibility=View.VISIBLE
                    rl_after_actionbar.visibility= View.INVISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        custom_scrollview.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only touch-down marks scrolling as user-driven. Returning false lets the scroll
                // view still handle the event.
                if(event.action==MotionEvent.ACTION_DOWN){
                    isScroll = true
                }
                return false
            }

        })
        custom_scrollview.setCallbacks(object : CustomNestedScrollView.Callbacks {
            override fun onScrollChanged(l: Int,t: Int,oldl: Int,oldt: Int) {
                if (isScroll){
                    // Searches from the last section upward and selects the first whose top, minus
                    // 10 px and the bar height, is below t. For example, with tops
                    // 0/800/1600/2400, a bar of 150 and t=1500, 2240 fails and 1440 passes, so tab
                    // 2 is chosen.
                    for (i in tabList.size-1 downTo 0 ){
                        val itemTop=viewList[i].top
                        if(t>itemTop-10-rl_after_actionbar.height){
                            setScrollPos(i)
                            break
                        }
                    }
                }
                // Past the header media minus the large bar's height, the compact bar replaces the
                // large one and Jzvd.goOnPlayOnPause is called. Above that point the large bar
                // comes back.
                if (t>rl_photos.height-rl_before_actionbar.height){
                    rl_before_actionbar.visibility=View.INVISIBLE
                    rl_after_actionbar.visibility= View.VISIBLE
                    Jzvd.goOnPlayOnPause()
                }else{
                    rl_before_actionbar.visibility=View.VISIBLE
                    rl_after_actionbar.visibility=View.INVISIBLE
                }

            }
        })

        // Opens the course detail for the tapped row's id. The cast assumes the adapter only holds
        // CourseSimpleView items.
        courseAdapter.setOnItemChildClickListener{ _, _, position ->
            CourseDetailActivity.startActivity((courseAdapter.data[position] as CourseSimpleView).id,mActivity)
        }

        // Opens the teacher detail screen, passing the tapped teacher's id under the "TEACHER"
        // key.
        recommendAdapter.setOnItemChildClickListener{ _, _, position ->
            val intent=Intent(mActivity,TeacherDetailActivity::class.java)
            intent.putExtra("TEACHER",(recommendAdapter.data[position] as StoreRecommendTeacherView).id)
            startActivity(intent)

        }

        // Only the report icon of a review is handled. It opens the report popup without passing
        // which review was tapped.
        evaluateAdapter.setOnItemChildClickListener{ _, view, position ->
            when (view.id) {

                R.id.img_report -> {

                    XPopup.Builder(mActivity)
                        .asCustom(XpopupReport(mActivity)).show()
                }
            }
        }

    }

    // Every "more" link forwards this screen's own organization id extra to the screen it opens.
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.img_back_black,R.id.img_back_white -> {
                finish()
            }

            R.id.ll_more_evaluate -> {
                val intent=Intent(mActivity,MoreCommentActivity::class.java)
                // The extra type "ORGANIZATION" goes along with the id for MoreCommentActivity.
                intent.putExtra("type","ORGANIZATION")
                intent.putExtra("ORGANIZATION",this.intent.getStringExtra("ORGANIZATION"))
                startActivity(intent)

            }

            R.id.ll_more_course -> {
                val intent=Intent(mActivity, AllCourseActivity::class.java)
                intent.putExtra("ORGANIZATION",this.intent.getStringExtra("ORGANIZATION"))
                startActivity(intent)

            }

            R.id.ll_more_teacher -> {
                val intent=Intent(mActivity, AllTeachersActivity::class.java)
                intent.putExtra("ORGANIZATION",this.intent.getStringExtra("ORGANIZATION"))
                startActivity(intent)
            }

            R.id.ll_organization_expand -> {
                // Does nothing until storeExtend has received a successful reply.
                if (this::organizationExpandBean.isInitialized) {
                    XPopup.Builder(mActivity)
                        .asCustom(
                            XpopupOrganizationExpand(organizationExpandBean, mActivity)
                        ).show()
                }
            }

            R.id.img_share_white, R.id.img_share_black -> {
                // Does nothing until the detail has loaded, because the share data comes from
                // organizationBean.
                if (this::organizationBean.isInitialized) {
                    XPopup.Builder(mActivity)
                        .asCustom(
                            XpopupShare2(
                                mActivity,
                                "ORGANIZATION",
                                organizationBean.name,
                                organizationBean.selfDescription,
                                intent.getStringExtra("ORGANIZATION"),
                                organizationBean.logo
                            )
                        ).show()
                }
            }
            R.id.cv_chat -> {
                // Requires both the loaded detail and a login. A logged-in user tapping before the
                // detail has loaded is left where they are.
                if (this::organizationBean.isInitialized && LoginHelpUtil.isLogin()) {
                    /**
                     * 启动单聊
                     * @param context 应用上下文。
                     * @param targetUserId 要与之聊天的用户 Id。
                     * @param title 聊天的标题，如果传入空值，则默认显示与之聊天的用户名称。
                     */
                    RongIM.getInstance().refreshUserInfoCache(
                        UserInfo(
                            intent.getStringExtra("ORGANIZATION"),
                            organizationBean.name,
                            Uri.parse(organizationBean.logo)
                        )
                    )
                    // Caches the organization's name and logo under its id, then opens a private
                    // conversation with that same id as the target.
                    RongIM.getInstance().startConversation(
                        mActivity,
                        Conversation.ConversationType.PRIVATE,
                        intent.getStringExtra("ORGANIZATION"),
                        organizationBean.name
                    )
                } else if (!LoginHelpUtil.isLogin()) {
                    // Only a logged-out user is sent to login. A logged-in user tapping before the
                    // detail loads gets no response.
                    LoginHelpUtil.startAutoLoginActivity(mActivity)
                }
            }

        }
    }

    // Held in a field so the global-layout listener can remove itself by reference.
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? =null
    // Only code 0 fills the page. Any other code leaves the views, the photo spinner and
    // organizationBean as they were.
    override fun GetOrganizationDetail(responseBean: BaseResponseBean<OrganizationDetailBean>) {
        if (responseBean.code == 0) {
            organizationBean = responseBean.data

            spin_photo_loading.visibility = View.INVISIBLE

            val photoList = mutableListOf<String>()

            // flag selects the header media. 0 means pictures only, 1 means one video, and 2 means
            // a video page followed by the pictures.
            when (responseBean.data.flag) {

                0 -> {
                    if (responseBean.data.pics.isNotEmpty()) {
                        for (pic: Pic in responseBean.data.pics) {
                            photoList.add(pic.picUrl)
                        }
                    }
                    ll_indicator.visibility = View.VISIBLE
                }

                1 -> {
                    // Flag 1 needs videoBaseView and its url. The !! throws if either is null.
                    photoList.add(responseBean.data.videoBaseView?.videoUrl!!)
                }


                2 -> {
                    ll_bottom_select.visibility = View.VISIBLE
                    // Flag 2 opens on the video page, so the video button is highlighted. The
                    // counter counts pictures only.
                    selectBottomStyle(tv_organization_video)
                    for (pic: Pic in responseBean.data.pics) {
                        photoList.add(pic.picUrl)
                    }
                    tv_organization_indicator.text = "1/${photoList.size}"
                    Log.d("======>",photoList.size.toString())
                }
            }

            when (responseBean.data.flag) {

                0 -> {
                    tv_organization_indicator.text = "1/${photoList.size}"

                    // A limit equal to the page count keeps every page alive. Flag 2 adds one for
                    // the video page.
                    organization_viewpager.offscreenPageLimit= photoList.size

                    organization_viewpager.adapter =
                        ImagePagerAdapter(organization_viewpager,photoList, mActivity)

                }

                1 -> {
                    organization_viewpager.adapter =
                        VideoPagerAdapter(mActivity, responseBean.data.videoBaseView!!)
                }

                2 -> {
                    organization_viewpager.offscreenPageLimit= photoList.size+1
                    organization_viewpager.adapter = ImageAndVideoPagerAdapter(
                        organization_viewpager,
                        photoList, mActivity, responseBean.data.videoBaseView!!
                    )

                }
            }

            // Added on each successful reply, so a repeat reply stacks another listener on the
            // pager.
            organization_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    when (responseBean.data.flag) {
                        0 -> {
                            // Flag 0 pages are all pictures, so page index 0 reads "1/N".
                            tv_organization_indicator.text = "${position + 1}/${photoList.size}"

                        }
                        2 -> {
                            // In flag 2, page 0 is the video and page n is picture n. So position
                            // 3 of 5 pictures reads "3/5" and playback is handed to
                            // goOnPlayOnPause.
                            when (position) {
                                0 -> {
                                    selectBottomStyle(tv_organization_video)
                                    ll_indicator.visibility = View.INVISIBLE
                                }
                                else -> {
                                    Jzvd.goOnPlayOnPause()
                                    ll_indicator.visibility = View.VISIBLE
                                    selectBottomStyle(tv_organization_pic)
                                    tv_organization_indicator.text = "${position}/${photoList.size}"

                                }
                            }


                        }
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            GlideImageLoader.displayImage(
                mActivity,
                responseBean.data.logo, img_logo
            )
            tv_organization_name.text = responseBean.data.name
            ex_description.setContent(responseBean.data.selfDescription)
            tv_time.text = responseBean.data.businessHours
            tv_address.text = responseBean.data.businessAddressSystem

            // distance is treated as a whole number of metres. Below 1000 it is shown in metres,
            // and from 1000 up in kilometres with two decimals, so "2500" becomes "2.50km".
            if (responseBean.data.distance == "") {
                tv_distance.visibility = View.GONE
            } else {
                tv_distance.text = if (responseBean.data.distance.toInt() < 1000)
                    "距您${responseBean.data.distance}m"
                else
                    "距您${
                        String.format(
                            "%.2f",
                            responseBean.data.distance.toDouble() / 1000
                        )
                    }km"
            }

            tv_course_num.text = responseBean.data.curriculumAmount
            tv_students_num.text = responseBean.data.studentAmount
            tv_teachers_num.text = responseBean.data.teacherAmount
            tv_score.text = responseBean.data.score.toString()
            // An empty list shows a placeholder view instead of rows. The casts assume the server
            // lists are mutable.
            if (responseBean.data.courseSimpleViews.isNotEmpty()) {
                courseAdapter.setNewInstance(responseBean.data.courseSimpleViews as MutableList<CourseSimpleView>)
            } else {
                courseAdapter.setEmptyView(EmptyHelpView.getEmptyRecommendCourse(mActivity))
            }
            if (responseBean.data.storeRecommendTeacherView.isNotEmpty()) {
                recommendAdapter.setNewInstance(responseBean.data.storeRecommendTeacherView as MutableList<StoreRecommendTeacherView>)
            } else {
                recommendAdapter.setEmptyView(EmptyHelpView.getEmptyTeacherView(mActivity))
            }
            // The same score feeds the header text, this text and the star rating.
            tv_organization_score.text = responseBean.data.score.toString()
            evaluate_star.rating = responseBean.data.score.toFloat()
            // The count comes from commentNum, not from the size of the review list shown below
            // it.
            tv_evaluate_num.text = "共" + responseBean.data.studentCommentPartView.commentNum + "条评论"
            if (responseBean.data.studentCommentPartView.studentCommentViews.isNotEmpty()) {
                evaluateAdapter.setNewInstance(responseBean.data.studentCommentPartView.studentCommentViews as MutableList<StudentCommentView>)
            } else {
                evaluateAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
            }

        }
    }

    private lateinit var organizationExpandBean:OrganizationExpandBean
    private lateinit var organizationBean :OrganizationDetailBean





    // Stores the extended info for the expand popup. A failed reply leaves it uninitialized, so
    // that button stays inert.
    override fun storeExtend(responseBean: BaseResponseBean<OrganizationExpandBean>) {
        if (responseBean.code == 0){
            organizationExpandBean = responseBean.data
        }
    }

    // Besides the base behaviour, hides the page spinner and reveals the sections hidden in
    // initView.
    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = View.INVISIBLE
        container.visibility = View.VISIBLE
    }

    /**
     * 选中的类型的样式
     */
    private fun selectBottomStyle(tv:TextView){
        // Resets both media buttons to grey with black text, then turns the given one green with
        // white text, so only one looks selected when tv is one of them.
        tv_organization_video.setBackgroundResource(R.drawable.talentshow_grey)
        tv_organization_video.setTextColor(Color.BLACK)
        tv_organization_pic.setBackgroundResource(R.drawable.talentshow_grey)
        tv_organization_pic.setTextColor(Color.BLACK)
        tv.setTextColor(Color.WHITE)
        tv.setBackgroundResource(R.drawable.talentshow_green)

    }

    // Moves the tab indicator only when the section index actually changes, but always records the
    // new index.
    private fun setScrollPos(newPos:Int){
        if(lastPos!=newPos){
            tablayout.setScrollPosition(newPos,0f,true)
        }
        lastPos=newPos

    }

}
