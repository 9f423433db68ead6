/*
 * Shows the detail screen for one competition: it reads the competition id from the "COMPETITION"
 * intent extra, asks the presenter for the detail, and on a code-0 response fills the header, the
 * sponsor list and a two-page tab pager. The content stays hidden until dismissLoading swaps out
 * the spinner. Scrolling the collapsing header switches the back and share icons between white and
 * black versions and shows the name in the bar once collapsed. Upload asks the presenter whether
 * the user already entered and opens the upload screen only when not; sharing needs the detail to
 * be loaded.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.CompetitionSponsorAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.CompetitionDetailBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowCompetitionDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload.TalentshowUpLoadActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow.TalentshowCompetitionEnterFragment
import com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow.TalentshowCompetitionRuleFragment
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ToastyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupShare
import com.welrovel.lanqingandroid.xpopup.xpopup_image.CustomImageViewerPopup

import kotlinx.android.synthetic.main.activity_talentshow_competition_detail.*
import kotlin.math.abs

/**
 * 活动
 */
class TalentshowCompetitionDetailActivity : BaseMvpActivity<TalentShowCompetitionDetailContract.View, TalentShowCompetitionDetailPresenter>(),
    View.OnClickListener, TalentShowCompetitionDetailContract.View {

    /**
     * Assigned only in getTalentShowDetailRule on a successful response; the scroll listener and
     * the share button check isInitialized first because they can fire before the detail arrives.
     */
    lateinit var competitionBean: CompetitionDetailBean
    /**
     * 主办单位适配器
     */
    private lateinit var sponsorAdapter: CompetitionSponsorAdapter
    /**
     * ViewPager适配器
     */
    private lateinit var viewpagerAdapter: TabLayoutAdapter
    /**
     * 标签集合
     */
    private val tagList: MutableList<String> = mutableListOf()
    /**
     * Fragment集合
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * A transparent status bar with dark font and no window fitting lets the header image draw
     * under the status bar, which is why the scroll listener subtracts the status bar height.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }

    override fun createPresenter(): TalentShowCompetitionDetailPresenter = TalentShowCompetitionDetailPresenter()

    override fun getLayoutId(): Int = R.layout.activity_talentshow_competition_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both stay hidden while loading; dismissLoading reveals the coordinator, and ll_upload
        // becomes visible only when the competition status is 1.
        coordinator.visibility = View.INVISIBLE
        ll_upload.visibility = View.INVISIBLE
    }

    override fun initData() {
        //主办单位
        sponsorAdapter = CompetitionSponsorAdapter(mutableListOf())
        Rv.layoutManager = AutoLineFeedLayoutManager()
        Rv.adapter = sponsorAdapter
        // The result arrives in getTalentShowDetailRule; the same extra is reused later for
        // checkTalent and handed on to the upload screen.
        mPresenter?.getTalentShowDetailRule(intent.getStringExtra("COMPETITION"))
    }

    override fun initListener() {
        super.initListener()
        ll_upload.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_share.setOnClickListener(this)
        //给AppBarLayout添加监听器，来实时监测滑动的距离
        appbarlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset runs from 0 when expanded down to minus totalScrollRange. Example:
            // range 600, status bar 60, img_bg_white height 120 gives maxScroll 540 and a
            // threshold of 420, so an offset of -420 or beyond switches to the collapsed look.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //获取移动的距离
                val distance = abs(verticalOffset)
                //计算AppBarLayout全部隐藏时的Y值
                val maxScroll = appBarLayout.totalScrollRange - ViewUtil.getStatusBarHeight(mActivity)
                //滑动距离是否超过顶部标题栏
                if (distance >= (maxScroll - img_bg_white.height)) {
                    img_back.setImageResource(R.mipmap.course_back_black)
                    img_share.setImageResource(R.mipmap.course_share_black)
                    // The name is written only after the detail has loaded; before that the title
                    // text is left as it was.
                    if (this@TalentshowCompetitionDetailActivity::competitionBean.isInitialized) tv_description.text = "${competitionBean.name}"
                    collapsing.setContentScrimColor(Color.WHITE)
                } else {
                    img_back.setImageResource(R.mipmap.course_back_white)
                    img_share.setImageResource(R.mipmap.course_share_white)
                    tv_description.setText("")
                    // Clearing the scrim lets the header image show through the bar while it is
                    // expanded.
                    collapsing.setContentScrim(null)
                }
            }
        })

        // Only clicks on the ll_sponsor child react. The popup shows that sponsor's logo enlarged
        // from the row's img_bg view, titled with the sponsor name and without a save button; the
        // cast is nullable because getViewByPosition can return null for a row that is not bound.
        sponsorAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.ll_sponsor) {
                val popup = XPopup.Builder(mActivity)
                    .asCustom(
                        CustomImageViewerPopup(
                            sponsorAdapter.data[position].name,
                            mActivity
                        ).setSingleSrcView(
                            sponsorAdapter.getViewByPosition(
                                position,
                                R.id.img_bg
                            ) as ImageView?, sponsorAdapter.data[position].logo
                        )
                            .setXPopupImageLoader(XpopupGlideImageLoader())
                            .isShowSaveButton(false)
                    )
                popup.show()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.img_share -> run {
                // Sharing does nothing until the detail has loaded; the popup gets the
                // "COMPETITION" type key with the name, slogan, id and cover.
                if (::competitionBean.isInitialized) {
                    val xPopup = XPopup.Builder(mActivity)
                        .asCustom(
                            XpopupShare(
                                mActivity,
                                "COMPETITION",
                                competitionBean.name,
                                competitionBean.slogan,
                                competitionBean.id,
                                competitionBean.picCover
                            )
                        )
                    xPopup.show()
                }
            }
            R.id.ll_upload -> {
                // Guests are sent to login; for logged-in users the answer comes back through
                // checkTalent.
                if (AccountUtil.isLogin) {
                    mPresenter?.checkTalent(intent.getStringExtra("COMPETITION"))
                } else {
                    ViewUtil.startLoginActivity(mActivity)
                }
            }
        }
    }

    /**
     * A non-zero code is ignored, so the header, sponsors and tabs stay empty.
     */
    override fun getTalentShowDetailRule(responseBean: BaseResponseBean<CompetitionDetailBean>) {
        if (responseBean.code == 0) {
            competitionBean = responseBean.data
            GlideImageLoader.displayImagenoradius(mActivity, responseBean.data.picCover, img_bg)
            tv_competition_name.text = responseBean.data.name
            tv_slogan.text = responseBean.data.slogan
            tv_time.text = responseBean.data.startAndEndTime//格式化成开始时间-结束时间
            sponsorAdapter.apply {
                addData(responseBean.data.logoNameViews)
            }
            // The first tab label is always the rules; the second depends on status: 0 not
            // started, 1 ongoing with entries, 2 ended with winners, where the end-state label is
            // also shown.
            tagList.add("活动规则")
            when (responseBean.data.status) {
                0 -> {
                    //未开始
                    ll_upload.visibility = View.INVISIBLE
                    tagList.add("未开始")
                }
                1 -> {
                    //活动中
                    ll_upload.visibility = View.VISIBLE
                    tagList.add("参赛作品")
                }
                2 -> {
                    //已结束
                    ll_upload.visibility = View.INVISIBLE
                    tv_endstate.visibility = View.VISIBLE
                    tagList.add("获奖作品")
                }
            }
            // The pager always gets two pages: the rules fragment with the full detail, and the
            // entries fragment with the id and status so it can choose what to list.
            fragmentList.add(
                TalentshowCompetitionRuleFragment.newInstance(
                    responseBean.data
                )
            )
            fragmentList.add(
                TalentshowCompetitionEnterFragment.newInstance(responseBean.data.id, responseBean.data.status)
            )
            viewpagerAdapter = TabLayoutAdapter(
                this.supportFragmentManager,
                fragmentList,
                tagList
            )
            viewpager.adapter = viewpagerAdapter
            // A limit equal to the page count keeps both fragments alive when switching tabs.
            viewpager.offscreenPageLimit = fragmentList.size
            //把TabLayout和ViewPager关联起来
            tablayout.setViewPager(viewpager)
        }
    }

    /**
     * With code 0, data true means this user already uploaded an entry and only shows a toast;
     * false opens the upload screen with the same competition extra. Other codes do nothing.
     */
    override fun checkTalent(responseBean: BaseResponseBean<Boolean>) {
        if (responseBean.code == 0) {
            if (responseBean.data) {
                ToastyUtil.showInfo("该活动已上传了才艺秀")
            } else if (!responseBean.data) {
                startActivity(
                    Intent(mActivity, TalentshowUpLoadActivity::class.java).apply {
                        putExtra("COMPETITION", intent.getStringExtra("COMPETITION"))
                    })
            }
        }
    }

    /**
     * Hides the spinner and reveals the content whatever the response code was.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = View.INVISIBLE
        coordinator.visibility = View.VISIBLE
    }

}
