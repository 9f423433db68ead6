/*
 * Shows one course's detail page: the course id arrives in the "COURSE" extra, the presenter
 * fetches the course, and the result fills a header image pager and several stacked section
 * layouts inside one scroll container. A tab strip and the scroll view are kept in step in both
 * directions: tapping a tab scrolls to its section, and manual scrolling moves the tab highlight.
 * The isScroll flag tells these two paths apart. Buy, collect, chat, share, map and outline
 * actions read fields that only the detail response fills, so most of them guard against the data
 * not being loaded yet. EventBus events from elsewhere update the purchase state or show a
 * red-package popup.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.ImagePagerAdapter
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseDetailDemeanourAdapter
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseDetailEvaluateAdapter
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseDetailRecommendTeachersAdapter
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseTagsAdapter
import com.welrovel.lanqingandroid.animator.ScaleAnimator
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.course_bean.CommunicationBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseDetail
import com.welrovel.lanqingandroid.bean.course_bean.Show
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.bean.course_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.course_presenter.GetCourseDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapForOrganizationLocationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.HtmlUtil
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager
import com.welrovel.lanqingandroid.widget.CustomNestedScrollView
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupDelegationForConsult
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupRedPackage
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.share_module.xpopup.XpopupShare2

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_course_detail.*
import kotlinx.android.synthetic.main.course_detail_address.*
import kotlinx.android.synthetic.main.course_detail_describe.*
import kotlinx.android.synthetic.main.course_detail_evaluate.*
import kotlinx.android.synthetic.main.course_detail_introduce.*
import kotlinx.android.synthetic.main.course_detail_organization.*
import kotlinx.android.synthetic.main.course_detail_outline.*
import kotlinx.android.synthetic.main.course_detail_recommend_teachers.*
import kotlinx.android.synthetic.main.course_detail_student_demeanour.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName:      CourseDetailActivity
 * @Description:     课程详情
 */
class CourseDetailActivity : BaseMvpActivity<GetCourseDetailContract.View, GetCourseDetailPresenter>(),
    View.OnClickListener, GetCourseDetailContract.View {

    companion object {
        /**
         * Opens this page for one course; the id is stored under the "COURSE" key, which initData,
         * onClick and the buy and comment screens read back from the intent.
         */
        fun startActivity(courseId: String, context: Context) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("COURSE", courseId)
            context.startActivity(intent)
        }
    }

    /**
     * Supplies the presenter used as mPresenter; its results come back through the
     * GetCourseDetailContract.View overrides below.
     */
    override fun createPresenter(): GetCourseDetailPresenter {
        return GetCourseDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity as an EventBus subscriber so buy() and redpackage() receive
        // posts; onDestroy must unregister it, or the default bus keeps delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this)
        // Makes the status bar transparent with dark icons and lets content draw under it, so the
        // photo header shows behind the status bar.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true) //设置状态栏文字颜色和图标转为暗色
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; both use the default bus.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun buy(state: String) {
        // Only the exact "buySucceed" string changes state; other string events posted to the bus
        // are ignored.
        if (state == "buySucceed") {
            // Marking the bean as bought makes a later tap on ll_buy show the "already bought"
            // toast instead of opening payment again; courseDetailBean must already be loaded when
            // this event arrives.
            courseDetailBean.buyState = 1
            val atvBuy = findViewById<AppCompatTextView>(R.id.tv_buy)
            atvBuy.text = "已购买"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redpackage(event: XpopupRedPackage.RedPackageEvent) {
        // Any RedPackageEvent posted while this activity is registered opens a red-package popup
        // built from that event with a scale animation.
        Log.d("======>", "redpackage")
        XPopup.Builder(mActivity)
            .customAnimator(ScaleAnimator())
            .asCustom(XpopupRedPackage(mActivity, event))
            .show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        //添加多个布局 ScrollView只能添加一个子view所以使用一个容器来装一些不同的子view
        viewList = ArrayList()
        // Each section is inflated without a parent and then added to container; once added, the
        // synthetic view references used in initData and getCourseDetail (Rv_tags, tv_address and
        // the like) resolve through the activity's view hierarchy.
        val describeView: View =
            layoutInflater.inflate(R.layout.course_detail_describe, null) //课程介绍
        val recommendTeachersView: View =
            layoutInflater.inflate(R.layout.course_detail_recommend_teachers, null) //推荐老师
        val addressView: View =
            layoutInflater.inflate(R.layout.course_detail_address, null) //地址
        val organizationView: View =
            layoutInflater.inflate(R.layout.course_detail_organization, null) //机构详情
        val introduceView: View =
            layoutInflater.inflate(R.layout.course_detail_introduce, null) //课程简介
        val outlineView: View =
            layoutInflater.inflate(R.layout.course_detail_outline, null) //课程大纲
        val evaluateView: View =
            layoutInflater.inflate(R.layout.course_detail_evaluate, null) //课程评价
        val demeanourView: View =
            layoutInflater.inflate(R.layout.course_detail_student_demeanour, null) //学生风采
        val purchaseNotesView: View =
            layoutInflater.inflate(R.layout.course_detaile_purchase_notes, null) //选课须知

        //把被添加的View添加到集合中
        viewList.add(describeView)
        // The order of viewList defines the section index: 0 describe, 1 teachers, 2 address, 3
        // organization, 4 introduce, 5 outline, 6 evaluate, 7 demeanour, 8 purchase notes. Tab i
        // scrolls to viewList[i], so this order must match tablist.
        viewList.add(recommendTeachersView)
        viewList.add(addressView)
        viewList.add(organizationView)
        viewList.add(introduceView)
        viewList.add(outlineView)
        viewList.add(evaluateView)
        viewList.add(demeanourView)
        viewList.add(purchaseNotesView)

        //把一个个添加到容器里面
        container.addView(describeView)
        container.addView(recommendTeachersView)
        container.addView(addressView)
        container.addView(organizationView)
        container.addView(introduceView)
        container.addView(outlineView)
        container.addView(evaluateView)
        container.addView(demeanourView)
        container.addView(purchaseNotesView)

        //数据未加载完之前，全部隐藏
        container.visibility = View.GONE
        // Content and the bottom action bar stay hidden until dismissLoading makes them visible
        // again.
        ll_bottom.visibility = View.GONE

    }


    /**--------------------------------------------数据-------------------------------------------------------------*/

    private var isScroll = false //是否为滑动改变的标识
    /**
     * Filled with the comma-split course tags in getCourseDetail.
     */
    private lateinit var courseTagAdapter: CourseTagsAdapter  //课程标签
    private lateinit var ctAdapter: CourseDetailRecommendTeachersAdapter //推荐老师
    private lateinit var evaAdapter: CourseDetailEvaluateAdapter  //家长评论
    private lateinit var showAdapter: CourseDetailDemeanourAdapter //学生风采
    /**
     * Set only when the detail response has code 0; buy, outline and the EventBus buy handler read
     * it without an isInitialized check.
     */
    lateinit var courseDetailBean: CourseDetail  //课程详情返回内容
    /**
     * Together with organizationName, this is set from storeSimpleInfoView on a successful load.
     * atv_conversation checks both before asking the presenter, and the id is also the chat target
     * id.
     */
    lateinit var organizationId: String //机构ID
    lateinit var organizationName: String //机构名称
    /**
     * Passed whole to the map screen; its initialization is checked before ll_address opens that
     * screen.
     */
    lateinit var storeSimpleInfo: StoreSimpleInfoView  //地图

    /*
     * 构造Tab数据
     */
    private var tablist =
        listOf("概览", "讲师", "地点", "机构", "课程", "大纲", "评价")

    /**
     * Must be assigned in initView before the tab and scroll callbacks run, because both index
     * into it.
     */
    private lateinit var viewList: MutableList<View> //存放View的集合


    /**
     * The index of the tab last set from scrolling; it lets setScrollPos skip redundant tab
     * updates while the user scrolls within one section.
     */
    private var lastPos // 上一次滚动到的位置
            = 0

    override fun initData() {
        // One tab is created per tablist title, in order, so a tab's position equals its index in
        // tablist and in viewList.
        for (title in tablist) {
            tablayout.addTab(tablayout.newTab().setText(title))
        }
        // Every adapter starts with an empty list and gets real data from setNewInstance or an
        // empty view once getCourseDetail runs.
        val demo: MutableList<String> = ArrayList()

        //====班型标签====
        courseTagAdapter = CourseTagsAdapter(demo)
        // This custom layout manager wraps tag chips across lines instead of scrolling them in one
        // row.
        Rv_tags.layoutManager = AutoLineFeedLayoutManager()
        Rv_tags.adapter = courseTagAdapter

        //====推荐老师====
        val data5: MutableList<TeacherViews> = ArrayList()
        ctAdapter = CourseDetailRecommendTeachersAdapter(data5)
        Rv_RecommendTeacher.layoutManager = LinearLayoutManager(mActivity)
        Rv_RecommendTeacher.adapter = ctAdapter

        //===家长评论===
        val data: MutableList<StudentCommentView> = ArrayList()
        evaAdapter = CourseDetailEvaluateAdapter(data)
        // No layout manager is set here for Rv_Comment, so one must come from its layout XML for
        // items to appear.
        Rv_Comment.adapter = evaAdapter

        //===学生风采===
        val data1: MutableList<Show> = ArrayList()
        showAdapter = CourseDetailDemeanourAdapter(data1)
        Rv_Demeanour.layoutManager =
            LinearLayoutManager(mActivity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        Rv_Demeanour.adapter = showAdapter

        // The same id is read again later from the intent, for collect, chat, buy and
        // more-comments; nothing else stores it.
        val id = intent.getStringExtra("COURSE")
        mPresenter?.getCourseDetail(id)
    }

    override fun initListener() {
        super.initListener()
        // Taps go to onClick, which dispatches on the view id; both organization rows share one
        // branch, as do both back buttons and both share buttons.
        ll_go_organization_detail.setOnClickListener(this) //机构
        tv_recommend.setOnClickListener(this) //推荐老师
        ll_address.setOnClickListener(this) //地图
        ll_more_evaluate.setOnClickListener(this) //更多评论
        img_back_white.setOnClickListener(this)//返回
        img_back_black.setOnClickListener(this)
        // These actions are wired through the project's singleClick helper rather than
        // setOnClickListener, but they land in the same onClick.
        ll_buy.singleClick(this) //立即购买
        ll_collect.singleClick(this) //收藏
        atv_conversation.singleClick(this) //立即沟通
        ll_goto_outline.setOnClickListener(this) //大纲
        img_share_white.singleClick(this) //分享
        img_share_black.singleClick(this) //分享
        ll_organization.setOnClickListener(this)

        // The listener removes itself on the first global layout callback, so it runs at most
        // once; it has to be stored in a field because the anonymous object cannot refer to itself
        // for removal.
        listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                container.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        //首次布局完成后移除监听
        container.viewTreeObserver.addOnGlobalLayoutListener(listener)


        // tab切换监听
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Clearing isScroll before the programmatic smooth scroll makes the
                // onScrollChanged callbacks it triggers skip the tab sync, so the tab just tapped
                // is not overwritten while the scroll passes other sections.
                isScroll = false // 是否滚动数据，点击的时候不需要滚动
                val position = tab.position // 被选中tab的索引
                // The target is the section's top minus the collapsed toolbar's height, so the
                // section starts just under rl_after_actionbar. For example, top 1200 with a 150
                // px toolbar scrolls to y = 1050.
                val to = viewList?.get(position)?.top?.minus(
                    rl_after_actionbar.getHeight()
                ) // 获取要滚动到的坐标

                custom_scrollview.smoothScrollTo(0, to!!) // 滚动到指定坐标
                // Tab 0 goes back to the top, so the transparent header bar is restored right away
                // instead of waiting for the scroll threshold in onScrollChanged.
                if (position == 0) {
                    rl_before_actionbar.visibility = View.VISIBLE
                    rl_after_actionbar.visibility = View.INVISIBLE

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        //监听滚动
        custom_scrollview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean { //点击类型
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Any finger-down on the scroll view marks later scrolling as user driven,
                        // which turns the tab sync back on after a tab-driven scroll.
                        isScroll = true
                    }
                }
                // Returning false leaves the touch unconsumed, so the scroll view still handles
                // dragging and flinging.
                return false
            }
        })

        custom_scrollview.setCallbacks(object : CustomNestedScrollView.Callbacks {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                if (isScroll) {
                    // The scan starts at the last tab index and walks upward, so it picks the
                    // lowest section whose top has reached the toolbar line. Because it starts
                    // from tablist.size - 1, only the first seven sections can become the selected
                    // tab.
                    var i = tablist.size - 1

                    while (i >= 0) {
                        val Top = viewList?.get(i)?.top
                        // A section counts as reached when the scroll offset plus the toolbar
                        // height passes its top, minus a 10 px tolerance. Example: y = 850 with a
                        // 150 px toolbar gives 1000; a section at top 980 gives 1000 > 970, so
                        // that section's tab is selected.
                        if (y + rl_after_actionbar.getHeight() > Top!! - 10) { //从后往前找到第一个已滚动到的子布局
                            setScrollPos(i)
                            break
                        }
                        i--
                    }
                }
                // Header bar switch: past the photo header's height minus the transparent bar's
                // height, the opaque bar replaces it. For example, with a 600 px photo area and a
                // 120 px bar, y = 481 or more shows rl_after_actionbar. This runs on every scroll,
                // whatever the value of isScroll.
                if (y > rl_photos.height - rl_before_actionbar.height) {
                    rl_before_actionbar.visibility = View.INVISIBLE
                    rl_after_actionbar.visibility = View.VISIBLE

                } else {
                    rl_before_actionbar.visibility = View.VISIBLE
                    rl_after_actionbar.visibility = View.INVISIBLE
                }
            }

        })


        //推荐老师-item 点击
        ctAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                v: View,
                position: Int
            ) {

                val intent = Intent(
                    mActivity,
                    TeacherDetailActivity::class.java
                )
                // The position indexes the adapter's current data, so the teacher id comes from
                // the list last passed to setNewInstance.
                intent.putExtra("TEACHER", ctAdapter.data[position].id)
                startActivity(intent)
            }
        })

        //举报
        evaAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                v: View,
                position: Int
            ) {
                // Only the report icon inside a comment item reacts; the popup is given no comment
                // data.
                when (v.id) {
                    R.id.img_report -> {
                        XPopup.Builder(mActivity)
                            .asCustom(
                                XpopupReport(
                                    mActivity
                                )
                            )
                            .show()
                    }
                }
            }
        })


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_collect -> { //收藏
                // The collect button toggles: img_collect.isSelected records the current state,
                // set by getCourseDetail and by the two collect responses, and it decides whether
                // to add or remove the collection.
                if (LoginHelpUtil.isLogin()) {
                    if (img_collect.isSelected) {
                        mPresenter?.deleteCollectCurriculum(intent.getStringExtra("COURSE"))
                    } else {
                        mPresenter?.collectCurriculum(intent.getStringExtra("COURSE"))
                    }
                } else {
                    // Logged-out users are sent to login, started from the activity
                    // ActivityManager returns as first rather than from this one.
                    LoginHelpUtil.startAutoLoginActivity(ActivityManager.getInstance().FirstActivity())
                }
            }
            R.id.ll_go_organization_detail,
            R.id.ll_organization //机构详情
            -> {
                val intent = Intent(mActivity, OrganizationDetailActivty::class.java)
                // organizationId is lateinit and is set only after a successful detail load, so
                // tapping these rows before then would read it uninitialized.
                intent.putExtra("ORGANIZATION", organizationId)
                startActivity(intent)
            }
            R.id.ll_buy //立即购买
            -> {
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(ActivityManager.getInstance().FirstActivity())
                    return
                }
                // buyState 1 means bought (possibly set by the buySucceed event) and 0 opens
                // payment; any other value makes the tap do nothing.
                if (courseDetailBean.buyState == 1) {
                    ToastyUtil.showToast("该课程已购买")
                    return
                }

                if (courseDetailBean.buyState == 0) {
                    val intent = Intent(mActivity, CourseOrderPaymentActivity::class.java)
                    intent.putExtra("COURSE", this.intent.getStringExtra("COURSE"))
                    startActivity(intent)

                }
            }
            R.id.atv_conversation //立即沟通
            -> {
                if (LoginHelpUtil.isLogin()) {
                    // The chat request is skipped silently until the detail response has filled
                    // the organization name and id, because the response handler needs both for
                    // the popup or the conversation.
                    if (!this::organizationName.isInitialized || !this::organizationId.isInitialized) {
                        return
                    } else {
                        mPresenter?.clickCommunicateImmediately(intent.getStringExtra("COURSE"))
                    }
                } else {
                    LoginHelpUtil.startAutoLoginActivity(ActivityManager.getInstance().FirstActivity())
                }


            }
            R.id.ll_goto_outline //课程大纲
            -> {
                // An outline equal to the empty string shows a toast; any other value is parsed as
                // a URI and handed to whatever app handles a VIEW intent for it.
                if (courseDetailBean.outline == "") {
                    ToastyUtil.showToast("该课程未上传大纲")

                } else {
                    val viewIntent = Intent("android.intent.action.VIEW",
                        Uri.parse(courseDetailBean.outline))
                    startActivity(viewIntent)
                }
            }
            R.id.ll_address //位置
            -> {
                // The map opens only after storeSimpleInfo has been filled and tv_address holds
                // some text; the address string is passed alongside the store info.
                if (!this::storeSimpleInfo.isInitialized || tv_address.text == "") {
                    ToastyUtil.showToast("地址数据未加载")
                } else {
                    val intent = Intent(mActivity, AMapForOrganizationLocationActivity::class.java)
                    intent.putExtra("storeSimpleInfo", storeSimpleInfo)
                    intent.putExtra("address", tv_address.text.toString())
                    startActivity(intent)
                }
            }
            R.id.ll_more_evaluate //查看更多评价
            -> {
                val intent = Intent(mActivity, MoreCommentActivity::class.java)
                // The "type" extra tells the comment list screen which kind of id the "COURSE"
                // extra holds.
                intent.putExtra("type", "COURSE")
                intent.putExtra("COURSE", this.intent.getStringExtra("COURSE"))
                startActivity(intent)
            }
            R.id.img_back_black,
            R.id.img_back_white //返回按钮
            -> {
                finish()
            }
            R.id.img_share_black,
            R.id.img_share_white //分享
            -> {
                // Share does nothing until the course has loaded, since the popup is built from
                // the bean's name, simpleWords, id and detailPic.
                if (this::courseDetailBean.isInitialized) {
                    XPopup.Builder(mActivity)
                        .asCustom(
                            XpopupShare2(
                                mActivity, "COURSE",
                                courseDetailBean.name, courseDetailBean.simpleWords, courseDetailBean.id,
                                courseDetailBean.detailPic
                            )
                        )
                        .show()
                }
            }
        }

    }

    /**
     * 设置tab的滚动位置，让tab和滚动内容同步
     * @param pos
     */
    private fun setScrollPos(pos: Int) {
        // Calling setScrollPos for the tab that is already selected is skipped, which avoids
        // repeated tab indicator work on every scroll pixel inside one section.
        if ((lastPos != pos)) {
            // setScrollPosition only moves the indicator and does not select the tab, so
            // onTabSelected and its programmatic scroll are not triggered from here.
            tablayout.setScrollPosition(pos, 0f, true)
        }
        lastPos = pos
    }

    override fun getCourseDetail(responseBean: BaseResponseBean<CourseDetail>) {
        // Only code 0 fills the page; any other code leaves the lateinit fields unset and the
        // sections empty.
        when (responseBean.code) {
            0 -> {
                courseDetailBean = responseBean.data
                // Without pictures no pager adapter or indicator text is set.
                if (responseBean.data.pics.isNotEmpty()) {
                    // The indicator starts at page one of N; for example, 3 pictures show "1/3",
                    // and after swiping to index 2 onPageSelected shows "3/3".
                    tv_organization_indicator.text = "1/" + responseBean.data.pics.size
                    val sliderData = ArrayList<String>()
                    for (i in responseBean.data.pics) {
                        sliderData.add(i.picUrl)
                    }
                    // The offscreen limit equals the picture count, so every page stays loaded
                    // once created.
                    viewpager.offscreenPageLimit = sliderData.size
                    viewpager.adapter = ImagePagerAdapter(viewpager, sliderData, mActivity)
                    // A listener is added on each successful load; repeated calls to
                    // getCourseDetail would stack listeners on the same pager.
                    viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            tv_organization_indicator.text =
                                "${position + 1}/${responseBean.data.pics.size}"
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                }

                //标签
                val arrayList = ArrayList<String>(responseBean.data.tags.split(","))
                courseTagAdapter.setNewInstance(arrayList)
                //课程名称
                tv_course_name.text = responseBean.data.name
                //报名人数
                tv_people_num.text = responseBean.data.enrolment.toString()
                //课时
                tv_course_hours.text = responseBean.data.hours.toString()
                //开课日期
                tv_beginDate.text = responseBean.data.beginDate
                //价格
                tv_money.text = "¥ ${responseBean.data.price}"

                //推荐老师
                if (responseBean.data.teacherListViews.isEmpty()) {
                    // With no teachers, the adapter shows a placeholder view instead of an empty
                    // list.
                    ctAdapter.setEmptyView(EmptyHelpView.getEmptyTeacherView(mActivity))
                } else {
                    // The cast assumes the response list is a MutableList; setNewInstance takes
                    // that list as the adapter's data.
                    ctAdapter.setNewInstance(responseBean.data.teacherListViews as MutableList<TeacherViews>)
                }

                //地图
                storeSimpleInfo = responseBean.data.storeSimpleInfoView
                // The address text set here is what the ll_address check reads to decide whether
                // the map can open.
                tv_address.text = responseBean.data.address

                //机构
                organizationId = responseBean.data.storeSimpleInfoView.id
                organizationName = responseBean.data.storeSimpleInfoView.name
                GlideImageLoader.displayImage(
                    mActivity,
                    responseBean.data.storeSimpleInfoView.logo ?: "",
                    img_organization
                )
                tv_organization_name.text = responseBean.data.storeSimpleInfoView.name
                //机构评分
                tv_organization_score.text = responseBean.data.storeSimpleInfoView.score.toString()
                //更新融云-用户信息
                RongIM.getInstance().refreshUserInfoCache(
                    UserInfo(
                        organizationId,
                        organizationName,
                        responseBean.data.storeSimpleInfoView.logo?.let { Uri.parse(it) }
                    )
                )

                //描述
                ex_description.setContent(responseBean.data.storeSimpleInfoView.selfDescription)
                //课程数量
                tv_organization_course_num.text =
                    responseBean.data.storeSimpleInfoView.curriculumAmount.toString()
                //老师数量
                tv_organization_teacher_num.text =
                    responseBean.data.storeSimpleInfoView.teacherAmount.toString()
                //机构评分星星
                organization_star.rating =
                    responseBean.data.storeSimpleInfoView.score.toFloat()
                //课程简介
                WebView.loadDataWithBaseURL(null,
                    HtmlUtil.getHtmlData(responseBean.data.detailWords),
                    "text/html",
                    "utf-8",
                    null)
                WebView.settings.javaScriptEnabled = false
                WebView.isVerticalScrollBarEnabled = false

                //评分
                tv_eva_score.text = responseBean.data.score.toString()
                // The same course score is shown both as text and as the star rating.
                evaluate_star.rating = responseBean.data.score.toFloat()
                //评论数
                tv_evaluate_num.text =
                    "共" + responseBean.data.studentCommentPartView.commentNum + "条评论"
                //家长评论
                val commentList = responseBean.data.studentCommentPartView.studentCommentViews
                // Both a null and an empty comment list show the empty-evaluation view.
                if (commentList == null || commentList.isEmpty()) {
                    evaAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
                } else {
                    evaAdapter.setNewInstance(responseBean.data.studentCommentPartView.studentCommentViews as MutableList<StudentCommentView>)
                }

                //学生风采
                if (responseBean.data.showList.isNotEmpty()) {
                    showAdapter.setNewInstance(responseBean.data.showList as MutableList<Show>)

                    // The viewer's URL list is built in the same order as showList, so the tapped
                    // adapter position i also indexes the matching full-size photo.
                    val photoList: ArrayList<String> = arrayListOf()
                    for (i in responseBean.data.showList) {
                        photoList.add(i.picUrl)
                    }

                    // The click listener is attached only when showList is non-empty, since it
                    // captures photoList.
                    showAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                        override fun onItemChildClick(
                            adapter: BaseQuickAdapter<*, *>,
                            v: View,
                            i: Int
                        ) {
                            // The tapped item's img_demeanour ImageView is passed as the source
                            // view together with its index; this assumes the tapped child belongs
                            // to that item and the item is still bound, or the cast fails.
                            XPopup.Builder(mActivity)
                                .asImageViewer(
                                    adapter.getViewByPosition(
                                        i, R.id.img_demeanour) as ImageView, i,
                                    photoList, false, false, -1, -1, -1,
                                    false, { popupView, position -> },
                                    XpopupGlideImageLoader())
                                .show()
                        }
                    })

                } else {
                    showAdapter.setEmptyView(EmptyHelpView.getEmptyDemeanourView(mActivity))
                }

                //收藏
                if (responseBean.data.isCollect == 1) {
                    img_collect.isSelected = true
                    atv_collect.text = "已收藏"
                } else {
                    img_collect.isSelected = false
                    atv_collect.text = "收藏"
                }

                // Only the bought state updates the label; the default text comes from the layout.
                if (responseBean.data.buyState == 1) {
                    tv_buy.text = "已购买"
                }


            }
        }
    }

    override fun collectCurriculum(responseBean: BaseResponseBean<String>) {
        // Code 0 flips the button to collected; code 1 shows the server message; other codes leave
        // the button unchanged.
        when (responseBean.code) {
            0 -> {
                img_collect.isSelected = true
                atv_collect.text = "已收藏"
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun deleteCollectCurriculum(responseBean: BaseResponseBean<String>) {
        // Mirror of collectCurriculum: code 0 clears the selected state, so the next tap collects
        // again.
        when (responseBean.code) {
            0 -> {
                img_collect.isSelected = false
                atv_collect.text = "收藏"
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun clickCommunicateImmediately(responseBean: BaseResponseBean<CommunicationBean>) {
        when (responseBean.code) {
            0 -> {
                // haveCommunicate 0 opens a consult popup for the organization; 1 opens a RongIM
                // private chat whose target id is organizationId, matching the user info cached in
                // getCourseDetail. Other values do nothing.
                when (responseBean.data.haveCommunicate) {
                    0 -> { //致电机构
                        XPopup.Builder(mActivity)
                            .asCustom(
                                XpopupDelegationForConsult(mActivity,
                                    responseBean.data.storeName, organizationId))
                            .show()
                    }
                    1 -> {    //融云跳转
                        RongIM.getInstance().startConversation(mActivity,
                            Conversation.ConversationType.PRIVATE,
                            organizationId,
                            organizationName)
                    }
                }

            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    /**
     * Besides the base behavior, this hides the spinner and shows the content and bottom bar
     * hidden in initView; it runs whenever the presenter ends loading, whatever the response code.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = View.GONE
        container.visibility = View.VISIBLE
        ll_bottom.visibility = View.VISIBLE
    }

    override fun tokenFailure() {
        super.tokenFailure()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail
    }

   /**
    * Holds the one-shot layout listener set up in initListener so that the listener can remove
    * itself.
    */
   private var listener:ViewTreeObserver.OnGlobalLayoutListener?=null


}
