/*
 * Shows one talent-show entry's detail page, started through startActivity with the entry id and
 * its media width and height as intent extras. initView stores those extras, hides the content and
 * sizes the media area. initData then sends three presenter requests: the detail, the first page
 * of other entries, and the rank and vote count. Each reply comes back through its own View
 * callback, which fills the views. Voting runs from tv_vote to voteManager, then to
 * XpopupSelectTicket, and a matching EventBus VoteEvent refreshes the rank. The clicks read
 * talentshowbean, which is set only by a successful detail reply, and the static Jzvd orientation
 * flags depend on whether the video is portrait.
 */
package com.welrovel.talentshow_module.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.sxu.shadowdrawable.ShadowDrawable
import com.ying.administrator.myjzvdstd.Jzvd
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.basemodule.util.MyViewHelpUtil
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.MyCompositionExtensionView
import com.welrovel.network_module.bean.talentshow_bean.TalentShowDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem
import com.welrovel.network_module.bean.talentshow_bean.VoteRankBean
import com.welrovel.network_module.bean.vote_bean.VoteManagerBean
import com.welrovel.share_module.xpopup.XpopupShare
import com.welrovel.talentshow_module.adapter.PhotoChangeListener
import com.welrovel.talentshow_module.adapter.TalentShowFallsCompetitionModuleAdapter
import com.welrovel.talentshow_module.adapter.TalentShowImagePagerAdapter
import com.welrovel.talentshow_module.adapter.TalentShowOtAdapter
import com.welrovel.talentshow_module.adapter.TalentShowVideoPagerAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowDetailContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowDetailPresenter
import com.welrovel.talentshow_module.xpopup.XpopupNoTicket
import com.welrovel.talentshow_module.xpopup.XpopupSelectTicket
import com.welrovel.talentshowmodule.R

import kotlinx.android.synthetic.main.activity_personaltalentshow_module.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  @ 描述: 才艺展示-个人主页
 */
class PersonalTalentshowModuleActivity : BaseMvpActivity<TalentShowDetailContract.View, TalentShowDetailPresenter>(), TalentShowDetailContract.View, View.OnClickListener {
    /**
     * Holds the intent extras and is assigned in initView. onResume, vote and initData all read
     * it, so reading it before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var bundle: Bundle
    /**
     * 作品详情数据
     */
    private lateinit var talentshowbean: TalentShowDetailBean
    /**
     * 更多作品Adapter
     */
    private lateinit var talentShowAdapter: TalentShowFallsCompetitionModuleAdapter

    companion object {
        /**
         * width and height are the entry's media dimensions, used later for sizing the media area
         * and choosing the fullscreen orientation. The item clicks in initListener reuse this
         * method to open another entry.
         */
        fun startActivity(context: Context, compositionId: String, width: Int, height: Int) {
            val intent =
                Intent(context, PersonalTalentshowModuleActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("width", width)
            bundle.putInt("height", height)
            bundle.putString("compositionId", compositionId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Registering here and unregistering in onDestroy keeps the bus subscription tied to this
     * instance's lifetime, so a finished page receives no VoteEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        //取消事件
        EventBus.getDefault().unregister(this)
    }

    /**
     * Jzvd.FULLSCREEN_ORIENTATION and NORMAL_ORIENTATION are static and shared by every player.
     * Pausing resets them to landscape fullscreen and portrait normal, undoing the portrait-video
     * override set in initView; onResume sets it again.
     */
    override fun onPause() {
        super.onPause()
        //界面暂停时释放所有视频
        Jzvd.releaseAllVideos()
        //处理进入全屏模式方向
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        //处理退出全屏模式方向
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Only height greater than width counts as portrait, so a square video keeps the landscape
     * defaults that onPause restores. For example, 720x1280 re-applies portrait and 1280x720
     * leaves the defaults alone.
     */
    override fun onResume() {
        super.onResume()
        //如果是竖版视频 恢复方向
        if (bundle.getInt("height") > bundle.getInt("width")) {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vote(event: XpopupSelectTicket.VoteEvent) {
        // Every registered page receives each VoteEvent, so only the page whose extras hold the
        // same compositionId re-requests its rank and vote count.
        if (event.compositionId == bundle.getString("compositionId")) {
            mPresenter?.getWorkRankVote(event.compositionId)
        }
    }

    override fun createPresenter(): TalentShowDetailPresenter {
        return TalentShowDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personaltalentshow_module
    }

    /**
     * Reveals the container that initView hid, so the page stays blank behind the spinner until
     * the base class ends loading.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        ll_container.visibility = View.VISIBLE
        spin_loading.visibility = View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Throws if the activity was started without extras; startActivity always supplies them.
        bundle = intent.extras!!
        //默认不显示界面
        ll_container.visibility = View.GONE
        //底部作品
        ll_bottom.visibility = View.GONE
        ll_prize.visibility = View.GONE
        // Colors are parsed from ARGB hex strings, and the sizes are converted from dp to pixels
        // before being passed on.
        ShadowDrawable.setShadowDrawable(Rv_ot, android.graphics.Color.parseColor("#FFFFFFFF"), MyViewHelpUtil.dp2px(6f), android.graphics.Color.parseColor("#12000000"), MyViewHelpUtil.dp2px(5f), 0, 0)
        //动态计算视频大小
        val layoutParams = rl_photo.layoutParams
        // Only the height is replaced; the width set by the layout is kept.
        layoutParams.height = getViewHeight(bundle.getInt("width"), bundle.getInt("height"))
        rl_photo.layoutParams = layoutParams
        //如果是竖版视频 改变方向
        if (bundle.getInt("height") > bundle.getInt("width")) {
            //处理进入全屏模式方向
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            //处理退出全屏模式方向
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initData() {
        // If the id is missing, no request is sent, but the adapter below is still created, so
        // initListener can attach to it.
        val compositionId = bundle.getString("compositionId")
        compositionId?.let {
            //作品详情
            mPresenter?.compositionDetail(compositionId)
            //其他作品
            mPresenter?.otherComposition(compositionId, 1, 20)
            //作品票数
            mPresenter?.getWorkRankVote(compositionId)
        }
        // Starts empty; otherComposition later fills it with one page of results.
        val list: MutableList<TalentShowEnterItem> = ArrayList()
        talentShowAdapter = TalentShowFallsCompetitionModuleAdapter(list)
        //瀑布流其他作品
        mRv_other.adapter = talentShowAdapter
    }

    override fun initListener() {
        super.initListener()

        img_back.setOnClickListener(this)
        img_share.setOnClickListener(this)
        tv_canvass.setOnClickListener(this)
        tv_vote.setOnClickListener(this)

        // talentShowAdapter is lateinit and assigned in initData, so initData must have run before
        // this line. A tapped entry opens a new detail page with that entry's id and dimensions.
        talentShowAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                mActivity,
                talentShowAdapter.data[position].id,
                talentShowAdapter.data[position].w,
                talentShowAdapter.data[position].h
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            // Does nothing until the detail reply has set talentshowbean. The share popup gets the
            // fixed type "TALENTS" plus the entry's user, title, id and icon.
            R.id.img_share -> {
                if (::talentshowbean.isInitialized) {
                    XPopup.Builder(mActivity).asCustom(XpopupShare(mActivity,"TALENTS",talentshowbean.userName,talentshowbean.talentShowName,talentshowbean.id,talentshowbean.userIcon)).show()
                }
            }
            // Opens exactly the same share popup as img_share.
            R.id.tv_canvass -> {
                if (::talentshowbean.isInitialized) {
                    XPopup.Builder(mActivity).asCustom(XpopupShare(mActivity,"TALENTS",talentshowbean.userName,talentshowbean.talentShowName,talentshowbean.id,talentshowbean.userIcon)).show()
                }
            }
            R.id.tv_vote -> {
                //投票
                if (LoginHelpUtil.isLogin()) {
                    // Before the detail has loaded, the tap is ignored without any message.
                    if (!::talentshowbean.isInitialized) return
                    // A status of 0 in talentshowbean stops the vote here with a toast, before any
                    // request is sent.
                    if (talentshowbean.status == 0) {
                        ToastyUtil.showToast("目前此活动还未开始投票！\n您可先通过分享转发赚取票数赢得先机！")
                        return
                    }
                    // Only asks for the user's available votes; which popup appears is decided in
                    // the voteManager callback.
                    mPresenter?.voteManager()
                } else {
                    LoginHelpUtil.startAutoLoginActivity(mActivity)
                }
            }
        }

    }

    /**
     * 详情
     */
    override fun compositionDetail(responseBean: BaseResponseBean<TalentShowDetailBean>) {
        // Any non-zero code leaves the page unchanged and talentshowbean unset, so share and vote
        // stay inactive.
        if (responseBean.code == 0) {
            // Assigned before the views are filled, so the click handlers can use the bean from
            // this point on.
            talentshowbean = responseBean.data
            //展示名称
            tv_activity_name.text=responseBean.data.talentShowName
            //座右铭
            atv_slogan.text=responseBean.data.slogan
            //姓名
            tv_name.text=responseBean.data.userName
            //编号
            tv_no.text="第${responseBean.data.rank}号选手"
            //时间
            tv_time.text=responseBean.data.releaseTime
            //头像
            MyGlideImageLoader.displayCircleImage(
                mActivity,
                responseBean.data.userIcon,
                img_head
            )
            /**
             * 0图片  1视频
             */
            when (responseBean.data.type) {
                // For images, the indicator starts at the first page; with three pictures it reads
                // "1/3", and PhotoChangeListener updates it as pages change.
                0 -> {
                    //图片
                    //底部圆点
                    ll_indicator.visibility = View.VISIBLE
                    // An empty picUrls list shows "1/0".
                    tv_indicator.setText("1/" + responseBean.data.picUrls.size)
                    //viewPager
                    viewpager.adapter = TalentShowImagePagerAdapter(viewpager,responseBean.data.picUrls,mActivity)
                    viewpager.addOnPageChangeListener(
                        PhotoChangeListener(
                            tv_indicator as TextView,
                            responseBean.data.picUrls.size
                        )
                    )
                }
                // INVISIBLE hides the indicator but keeps its layout space, unlike GONE.
                1 -> {
                    //视频
                    //底部圆点
                    ll_indicator.visibility = View.INVISIBLE

                    //viewPager
                    viewpager.adapter =
                        TalentShowVideoPagerAdapter(mActivity,responseBean.data.url,responseBean.data.cover)

                }
            }

//            响应状态:  0通过    1待审核    2分享票数赢得奖品
            when (responseBean.data.status) {
                // Statuses 0 and 1 do the same work: show the bottom bar and, only when extension
                // views exist, list them in Rv_ot.
                0 ->{
                    //通过
                    //底部
                    ll_bottom.visibility = View.VISIBLE
                    if (responseBean.data.myCompositionExtensionViews.isNotEmpty()) {
                        ll_ot.visibility = View.VISIBLE
                        val adapter =
                            TalentShowOtAdapter(responseBean.data.myCompositionExtensionViews as MutableList<MyCompositionExtensionView>)
                        Rv_ot.adapter = adapter
                        // Tapping an item routes by flag: 1 opens the organization page and 2
                        // opens the teacher page, each with refId as the extra. Any other flag
                        // does nothing.
                        adapter.setOnItemClickListener { _, _, position ->
                            when(adapter.data[position].flag){
                                1 -> {
                                    ARouter.getInstance().build("/home/organization").withString("ORGANIZATION",adapter.data[position].refId).navigation()
                                }
                                2 -> {
                                    ARouter.getInstance().build("/home/teacher").withString("TEACHER",adapter.data[position].refId).navigation()

                                }
                            }

                        }

                    }
                }
                //待审核
                1 ->{
                    ll_bottom.visibility = View.VISIBLE
                    // Same as status 0: without extension views, ll_ot keeps the visibility the
                    // layout gives it.
                    if (responseBean.data.myCompositionExtensionViews.isNotEmpty()) {
                        ll_ot.visibility = View.VISIBLE
                        val adapter =
                            TalentShowOtAdapter(responseBean.data.myCompositionExtensionViews as MutableList<MyCompositionExtensionView>)
                        Rv_ot.adapter = adapter
                        adapter.setOnItemClickListener { _, _, position ->
                            when(adapter.data[position].flag){
                                1 -> {
                                    ARouter.getInstance().build("/home/organization").withString("ORGANIZATION",adapter.data[position].refId).navigation()
                                }
                                2 -> {
                                    ARouter.getInstance().build("/home/teacher").withString("TEACHER",adapter.data[position].refId).navigation()

                                }
                            }

                        }
                    }
                }
                //分享票数赢得
                2 ->{
                    //底部作品
                    ll_other.visibility = View.GONE
                    // Status 2 hides the other-entry sections and shows the prize block only when
                    // rewardView is present.
                    ll_ot.visibility = View.GONE
                    //是否获得奖品
                    if (responseBean.data.rewardView != null) {
                        ll_prize.visibility = View.VISIBLE
                        //奖品图
                        MyGlideImageLoader.displayImage(
                            mActivity,
                            responseBean.data.rewardView?.cover,
                            img_prize
                        )
                        //几等奖？
                        tv_no.setText(responseBean.data.rewardView?.level)
                        // tv_no is shared with the player number, so this overwrites the "第N号选手"
                        // text set above with the prize level and changes its background.
                        tv_no.setBackgroundResource(R.drawable.pirze_no_1)
                        //奖品名称
                        atv_name.text=responseBean.data.rewardView?.name
                        //奖品金额
                        atv_moeny.text= "¥ ${responseBean.data.rewardView?.price}"
                    }

                }
            }


        }
    }

    /**
     * 其他作品
     */
    override fun otherComposition(responseBean: BaseResponseBean<List<TalentShowEnterItem>>) {
        // Only page 1 with size 20 is requested, so this list holds at most what that single page
        // returns.
        if (responseBean.code == 0) {
            if (responseBean.data.isEmpty()) {
                // An empty first page shows the empty layout; a non-empty one is appended after
                // any rows already present.
                talentShowAdapter.setEmptyView(R.layout.empty_no_talentshow)
            } else {
                talentShowAdapter.addData(responseBean.data)
            }
        }
    }

    /**
     * 可用票数
     */
    override fun voteManager(responseBean: BaseResponseBean<VoteManagerBean>) {
        // Exactly zero available votes opens the no-ticket popup; any other count opens the
        // selection popup with this entry's id and that count. talentshowbean is already set here
        // because tv_vote checked it before asking.
        if (responseBean.code == 0) {
            if (responseBean.data.currentAvailableVotes==0){
                XPopup.Builder(mActivity).asCustom(XpopupNoTicket(mActivity)).show()
            }else{
                XPopup.Builder(mActivity).asCustom(XpopupSelectTicket(mActivity,talentshowbean.id,responseBean.data.currentAvailableVotes)).show()
            }
        }
    }

    /**
     * 作品票数
     */
    override fun getWorkRankVote(responseBean: BaseResponseBean<VoteRankBean>) {
        // Runs once from initData and again after each matching VoteEvent; each call replaces both
        // texts with the latest values.
        if (responseBean.code == 0) {
            atv_rank.text=responseBean.data.ranking.toString() //排名
            atv_ticket.text=responseBean.data.voteNum.toString() //票数
        }
    }

    /**
     * 获取视频高度
     *
     * @param w 视频对应的宽度
     * @param h 视频对应的高度
     * @return ViewGroup的高度值
     */
    private fun getViewHeight(w: Int, h: Int): Int {
        //首先需要获取屏幕宽度
        val width: Int = mContext.resources.displayMetrics.widthPixels
        // The screen height is needed only for the extra-tall case below.
        val height: Int = mContext.resources.displayMetrics.heightPixels
        //获取当前宽高比
        val whRatio = h / w.toFloat()
        // Example on a 1080x2340 screen: 1920x1080 media gives a ratio of 0.5625, so the height is
        // 810. 1080x1350 gives a ratio of 1.25, so the height is 1350. 720x1280 gives a ratio of
        // about 1.78, so the height is 2340*0.618, which is 1446.
        return when {
            // A ratio of 0 (h is 0) fails this test. If w is 0, the ratio is Infinity or NaN,
            // which fails both range tests, so all of these fall through to the 0.618
            // screen-height case.
            whRatio > 0 && whRatio <= 1f -> {
                //横版
                //高宽比在0~1之间，按屏幕宽度的0.75返回高度值
                (width * 0.75f).toInt()
            }
            // In this range the height scales with the ratio, so a ratio of exactly 1.5 gives one
            // and a half screen widths.
            whRatio > 1f && whRatio <= 1.5f -> {
                //竖版
                //高宽比在1~1.5之间，按屏幕宽度乘以高宽比返回高度值
                (width * whRatio).toInt()
            }
            else -> {
                //超长屏
                //否则属于超长屏，按屏幕高度的0.618返回高度值
                (height * 0.618f).toInt()
            }
        }
    }

}
