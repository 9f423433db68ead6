/*
 * Shows one talent-show competition: a collapsing header with cover, name, slogan and time, a
 * status-driven action button, sponsor and prize lists, and a paged two-column grid of entries.
 * initData reads the "talentShowId" extra and starts three presenter requests, for the detail and
 * rule, the rewards, and the first page of entries. Results come back through the contract
 * callbacks talentShowDetailRule, getRewardList and compositionList, which fill the adapters and
 * views. The content is hidden in initView and shown in dismissLoading. The left and right tabs
 * and the NestedScrollView position are kept in step through changeTag and the isScroll flag, and
 * load-more advances pageNum, rolling it back when a page fails.
 */
package com.welrovel.talentshow_module.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowCompeitionDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem
import com.welrovel.share_module.xpopup.XpopupShare
import com.welrovel.talentshow_module.adapter.CompetitionSponsorAdapter
import com.welrovel.talentshow_module.adapter.PrizeAdapter
import com.welrovel.talentshow_module.adapter.TalentShowFallsCompetitionModuleAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowCompetitionDetailContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowCompetitionDetailPresenter
import com.welrovel.talentshow_module.xpopup.XpopupTalentShowRule
import com.welrovel.talentshowmodule.R

/**
 * Acts both as the MVP view that receives the presenter's results and as the host screen; the
 * presenter comes from createPresenter.
 */
class TalentshowCompetitionDetailModuleActivity :
    BaseMvpActivity<TalentShowCompetitionDetailContract.View, TalentShowCompetitionDetailPresenter>(),
    TalentShowCompetitionDetailContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_talentshow_competition_detail_module
    }

    /**
     * Swaps the spinner for the content. It pairs with initView, which hides the coordinator, so
     * the content appears only once the base class ends loading.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        findViewById<CoordinatorLayout>(R.id.coordinator).visibility = View.VISIBLE
        findViewById<SpinKitView>(R.id.spin_loading).visibility = View.GONE
    }

    /**
     * Assigned only in talentShowDetailRule on a code 0 response. The share and rule listeners
     * check isInitialized because a tap can come before that response or after it fails.
     */
    private lateinit var competitionBean: TalentShowCompeitionDetailBean
    /**
     * Becomes true only when a finger touches the scroll view. Tab clicks reset it to false so
     * that their own smoothScrollTo does not make the scroll listener change the tab again.
     */
    private var isScroll = false//是否滚动
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar transparent with dark icons, and lets content draw under it because
        // fitsSystemWindows is false.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Kept hidden until dismissLoading reveals it along with hiding the spinner.
        this.findViewById<CoordinatorLayout>(R.id.coordinator).visibility = View.GONE
    }

    private lateinit var prizeAdapter: PrizeAdapter
    private lateinit var sponsorAdapter: CompetitionSponsorAdapter
    private lateinit var talentShowAdapter: TalentShowFallsCompetitionModuleAdapter
    private val pageSize: Int = 20
    /**
     * One-based page index. Load-more raises it, and compositionList lowers it again when a later
     * page fails.
     */
    private var pageNum: Int = 1
    override fun initData() {
        // The adapters are built here before any request is sent, so the callbacks' addData calls
        // have a target. initListener also uses prizeAdapter and talentShowAdapter, so it relies
        // on this method having run first, or the lateinit access throws.
        this.prizeAdapter = PrizeAdapter(ArrayList())
        this.findViewById<RecyclerView>(R.id.Rv_prize).adapter = prizeAdapter

        this.sponsorAdapter = CompetitionSponsorAdapter(ArrayList())
        this.findViewById<RecyclerView>(R.id.Rv_sponsor).adapter = sponsorAdapter
        getMPresenter()?.talentShowDetailRule(intent.getStringExtra("talentShowId"))
        getMPresenter()?.getRewardList(intent.getStringExtra("talentShowId"))

        this.talentShowAdapter = TalentShowFallsCompetitionModuleAdapter(ArrayList())
        val staggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two vertical staggered columns. Each entry carries w and h, which are passed on when the
        // entry is opened.
        this.findViewById<RecyclerView>(R.id.Rv_talent).layoutManager = staggeredGridLayoutManager
        this.findViewById<RecyclerView>(R.id.Rv_talent).adapter = talentShowAdapter
        // First page request: pageNum is 1 and pageSize is 20.
        getMPresenter()?.compositionList(intent.getStringExtra("talentShowId"), pageNum, pageSize)
    }

    override fun initListener() {
        super.initListener()
        findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when the bar is fully expanded and minus totalScrollRange when
            // it is fully collapsed. Only the fully collapsed case shows the cover strip and title
            // with black icons. Every other offset, including a partial collapse, uses white icons
            // and hides the title.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                //AppBarLayout完全收缩状态下的高度跟AppBarLayout高度相等
                if (Math.abs(verticalOffset) == appBarLayout?.totalScrollRange) {
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<View>(R.id.iv_background_cover).visibility =
                        View.VISIBLE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<View>(R.id.img_bg_white).visibility =
                        View.INVISIBLE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<ImageView>(R.id.img_back)
                        .setImageResource(R.mipmap.course_back_black)
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<AppCompatTextView>(R.id.atv_name).visibility =
                        View.VISIBLE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<ImageView>(R.id.img_more)
                        .setImageResource(R.mipmap.img_more_black)
                } else {
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<View>(R.id.iv_background_cover).visibility =
                        View.INVISIBLE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<View>(R.id.img_bg_white).visibility =
                        View.VISIBLE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<ImageView>(R.id.img_back)
                        .setImageResource(R.mipmap.course_back_white)
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<AppCompatTextView>(R.id.atv_name).visibility =
                        View.GONE
                    this@TalentshowCompetitionDetailModuleActivity.findViewById<ImageView>(R.id.img_more)
                        .setImageResource(R.mipmap.img_more_white)
                }
            }

        })
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        // Opens the share popup with the type "COMPETITION" and the competition's name, slogan, id
        // and cover. Nothing happens until the detail has loaded.
        findViewById<ImageView>(R.id.img_more).setOnClickListener {
            if (::competitionBean.isInitialized){
                XPopup.Builder(mActivity as Context)
                    .asCustom(
                        XpopupShare(
                            mActivity as Context, "COMPETITION",
                            competitionBean.name,
                            competitionBean.slogan,
                            competitionBean.id,
                            competitionBean.picCover
                        )
                    )
                    .show()
            }
        }
        // Left tab: expands the app bar and scrolls to the top. isScroll is cleared so the scroll
        // events this causes do not rerun changeTag.
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            changeTag(0)
            isScroll = false
            findViewById<AppBarLayout>(R.id.appbarlayout).setExpanded(true)
            findViewById<NestedScrollView>(R.id.ns_view).smoothScrollTo(0, 0)

        }
        // Right tab: collapses the app bar and scrolls down by the prize list's height. That is
        // the same threshold the scroll listener uses. For example, with a 600px prize list it
        // scrolls to y=600, which the listener would also map to tab 1.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            changeTag(1)
            isScroll = false
            findViewById<AppBarLayout>(R.id.appbarlayout).setExpanded(false)
            findViewById<NestedScrollView>(R.id.ns_view).smoothScrollTo(
                0,
                findViewById<RecyclerView>(R.id.Rv_prize).height
            )

        }
        // Opens the prize detail with the tapped PrizeBean and its position in the list.
        prizeAdapter.setOnItemClickListener { adapter, view, position ->
            PrizeDetailActivity.startActivity(
                mActivity as Context,
                prizeAdapter.data[position], position
            )
        }
        // This is a child-click listener, not an item click, so only clicks on child views that
        // the adapter registers open the entry. It passes the entry's id, w and h.
        talentShowAdapter.setOnItemChildClickListener { adapter, view, position ->
            PersonalTalentshowModuleActivity.startActivity(
                mActivity as Context,
                talentShowAdapter.data[position].id,
                talentShowAdapter.data[position].w,
                talentShowAdapter.data[position].h
            )
        }
        //滑动开始
        findViewById<NestedScrollView>(R.id.ns_view).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Marks scrolling as user-driven. The listener returns false so the
                // NestedScrollView still receives and handles the touch.
                isScroll = true
            }
            false
        }
        //手动滑动时根据位置切换标签
        findViewById<NestedScrollView>(R.id.ns_view).setOnScrollChangeListener(
            object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView?, //当前滑动的view
                    scrollX: Int, //滑动View的X坐标
                    scrollY: Int, //滑动view的Y坐标
                    oldX: Int, //移动之前view的X坐标
                    oldY: Int //移动之前view的Y坐标
                ) {
                    if (v != null) {
                        if (isScroll) {
                            // Only when user-driven: with a 600px prize list, y=599 selects the
                            // left tab and y=600 the right. isScroll stays true after a touch
                            // until a tab click clears it.
                            if (scrollY >= findViewById<RecyclerView>(R.id.Rv_prize).height) {
                                changeTag(1)
                            } else {
                                changeTag(0)
                            }
                        }
                    }
                }
            })

        // Shows the rule text in a popup, but only once competitionBean has been loaded.
        findViewById<LinearLayout>(R.id.ll_rule).setOnClickListener {
            if (::competitionBean.isInitialized) {
                XPopup.Builder(mActivity as Context)
                    .asCustom(
                        XpopupTalentShowRule(
                            mActivity as Context,
                            competitionBean.rule
                        )
                    )
                    .show()
            }
        }


        findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener {
            // pageNum is raised before the request. If the response fails, compositionList lowers
            // it back so the next load-more asks for the same page again.
            pageNum++
            getMPresenter()?.compositionList(
                intent.getStringExtra("talentShowId"),
                pageNum,
                pageSize
            )
        }

    }


    /**
     * Only code 0 is handled. Any other code leaves competitionBean unset, keeps ll_bottom in its
     * layout state, and makes share and rule taps do nothing.
     */
    override fun talentShowDetailRule(responseBean: BaseResponseBean<TalentShowCompeitionDetailBean>) {
        if (responseBean.code == 0) {
            this.competitionBean = responseBean.data
            findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.VISIBLE
            // Resets the tabs to the left one when the detail arrives.
            changeTag(0)
            // addData appends to the list, so sponsors from a second successful call would be
            // added after the first set.
            sponsorAdapter.addData(responseBean.data.logoNameViews)
            MyGlideImageLoader.displayImage(
                mActivity as Context,
                responseBean.data.picCover,
                findViewById<ImageView>(R.id.img_bg)
            )
            findViewById<AppCompatTextView>(R.id.tv_competition_name).setText(responseBean.data.name)
            findViewById<AppCompatTextView>(R.id.atv_name).setText(responseBean.data.name)
            findViewById<AppCompatTextView>(R.id.tv_slogan).setText(responseBean.data.slogan)
            findViewById<AppCompatTextView>(R.id.tv_time).setText(responseBean.data.startAndEndTime)
            // Drives the action button from status. 0 allows sign-up behind a login check and
            // shows a green countdown. 1 says sign-up has closed and to go vote, with a red
            // countdown. 2 says the event has ended and renames the right tab. 3 says the event
            // was taken down. Any other value leaves the button as laid out.
            when (responseBean.data.status) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.atv_operation).setText("立即报名")
                    findViewById<AppCompatTextView>(R.id.atv_operation).setBackgroundResource(R.drawable.talentshow_competition_upload)
                    findViewById<AppCompatTextView>(R.id.atv_operation).setTextColor(Color.parseColor("#FFFFFF"))

                    findViewById<TextView>(R.id.tv_count_down).setText(responseBean.data.description)
                    findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count_down).setTextColor(Color.parseColor("#00D2A5"))
                    findViewById<TextView>(R.id.tv_count_down).setBackgroundResource(R.drawable.bg_count_down_green)

                    // If logged in, routes to the upload screen and passes the competition id
                    // under the key "COMPETITION". Otherwise it opens the login screen instead.
                    findViewById<AppCompatTextView>(R.id.atv_operation).setOnClickListener {
                        if (LoginHelpUtil.isLogin()) {
                            ARouter.getInstance()
                                .build("/talentshow_upload/upload")
                                .withString("COMPETITION", responseBean.data.id)
                                .navigation()
                        } else {
                            LoginHelpUtil.startAutoLoginActivity(mActivity as Activity)
                        }
                    }
                }
                1 -> {
                    findViewById<AppCompatTextView>(R.id.atv_operation).setText("报名已截止，赶快去投票吧")
                    findViewById<AppCompatTextView>(R.id.atv_operation).setBackgroundResource(R.drawable.talentshow_competition_grey)
                    findViewById<AppCompatTextView>(R.id.atv_operation).setTextColor(Color.parseColor("#A8A8A8"))
                    // In this branch and in 2 and 3 no click listener is set here, and the button
                    // is marked not clickable.
                    findViewById<AppCompatTextView>(R.id.atv_operation).isClickable=false

                    findViewById<TextView>(R.id.tv_count_down).setText(responseBean.data.description)
                    findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count_down).setTextColor(Color.parseColor("#FF6363"))
                    findViewById<TextView>(R.id.tv_count_down).setBackgroundResource(R.drawable.bg_count_down_red)
                }
                2 -> {
                    findViewById<AppCompatTextView>(R.id.atv_operation).setText("活动已结束")
                    findViewById<AppCompatTextView>(R.id.atv_operation).setBackgroundResource(R.drawable.talentshow_competition_grey)
                    findViewById<AppCompatTextView>(R.id.atv_operation).setTextColor(Color.parseColor("#A8A8A8"))
                    findViewById<AppCompatTextView>(R.id.atv_operation).isClickable=false
                    // For an ended event, the right tab's label becomes "winning works".
                    findViewById<TextView>(R.id.tv_right).setText("获奖作品")
                }
                3 -> {
                    findViewById<AppCompatTextView>(R.id.atv_operation).setText("活动已下架")
                    findViewById<AppCompatTextView>(R.id.atv_operation).setBackgroundResource(R.drawable.talentshow_competition_grey)
                    findViewById<AppCompatTextView>(R.id.atv_operation).setTextColor(Color.parseColor("#A8A8A8"))
                    findViewById<AppCompatTextView>(R.id.atv_operation).isClickable=false
                }
            }
        }
    }

    override fun createPresenter(): TalentShowCompetitionDetailPresenter {
        return TalentShowCompetitionDetailPresenter(
        )
    }

    /**
     * On success, appends the whole prize list. A failed response is ignored and the list stays
     * empty.
     */
    override fun getRewardList(responseBean: BaseResponseBean<MutableList<PrizeBean>>) {
        if (responseBean.code == 0) {
            prizeAdapter.addData(responseBean.data)
        }
    }

    override fun compositionList(responseBean: BaseResponseBean<MutableList<TalentShowEnterItem>>) {
        if (responseBean.code == 0) {
            // The end-of-list check runs on every page. For example, 13 items with
            // pageSize 20 means there is no further page, so load-more is turned off.
            if (responseBean.data.size < pageSize) {
                findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
            }
            // The empty layout is set only when the first page comes back empty. A later empty
            // page just ends paging through the size check above.
            if (pageNum == 1) {
                if (responseBean.data.isEmpty()) {
                    talentShowAdapter.setEmptyView(R.layout.empty_no_talentshow)
                }
            }
            talentShowAdapter.addData(responseBean.data)
            // Ends the load-more spinner on the SmartRefreshLayout as a success.
            findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
        } else {
            // Undoes the increment from load-more. For example, if the request for page 3 fails,
            // pageNum goes back to 2 and the next load-more asks for 3 again. A failure on page 1
            // keeps it at 1.
            if (pageNum > 1) {
                pageNum--
            }
            // Ends the load-more spinner and reports the load as failed.
            findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore(false)
        }
    }


    /**
     * Tag 0 highlights the left tab in green with its underline visible, and tag 1 does the same
     * for the right tab. Any other value changes nothing.
     */
    private fun changeTag(tag: Int) {
        when (tag) {
            0 -> {
                findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#00D2A5"))
                findViewById<View>(R.id.view_left).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.view_right).visibility = View.INVISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.view_left).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#00D2A5"))
                findViewById<View>(R.id.view_right).visibility = View.VISIBLE
            }
        }
    }


    companion object {
        /**
         * This is the only launcher shown here. It puts talentShowId under the same "talentShowId"
         * key that initData and load-more read.
         */
        fun startActivity(context: Context, talentShowId: String) {
            val intent = Intent(context, TalentshowCompetitionDetailModuleActivity::class.java)
            intent.putExtra("talentShowId", talentShowId)
            context.startActivity(intent)
        }
    }

}
