/*
 * Shows the detail page of one talent show work and a two-column staggered grid of recommended
 * works. initData asks the presenter for the work whose id comes from the "TALENTS" extra, and
 * getPersonalWorks fills the page from the response. On a successful response that callback stores
 * the result in talentshowbean, and the click handlers in onClick act only once it is set. The "w"
 * and "h" extras size the media area and choose the video player orientations, and the page
 * content stays hidden until dismissLoading reveals it.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.ying.administrator.myjzvdstd.Jzvd
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.T_ImagePagerAdapter
import com.welrovel.lanqingandroid.adapter.base_adapter.VideoPagerAdapter
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowFallsAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.organization_bean.VideoBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowWorkDetailBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowWorkDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowWorkDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ToastyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupShare

import kotlinx.android.synthetic.main.activity_personaltalentshow.*

@Suppress("DEPRECATION")
class PersonalTalentshowActivity : BaseMvpActivity<TalentShowWorkDetailContract.View, TalentShowWorkDetailPresenter>(),TalentShowWorkDetailContract.View,View.OnClickListener {
    // Created in initData and used in initListener, so initData has to run first or the lateinit
    // access throws.
    private lateinit var talentShowFallsAdapter: TalentshowFallsAdapter
    // Assigned only when getPersonalWorks gets code 0. Until then, every onClick branch that reads
    // it checks isInitialized and does nothing.
    internal lateinit var talentshowbean: TalentShowWorkDetailBean


    override fun createPresenter(): TalentShowWorkDetailPresenter {
        return TalentShowWorkDetailPresenter()
    }

    // When Jzvd.backPress() returns true, the player has used the back press itself and the
    // activity stays open.
    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        var bundle=intent.extras
        if (bundle!=null){
            // A work taller than it is wide forces both Jzvd orientations to portrait for this
            // screen. onPause puts back the landscape fullscreen default, so the next screen does
            // not inherit the override.
            if (bundle.getInt("h")>bundle.getInt("w")){
                Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Jzvd.NORMAL_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground and restores the shared static
        // orientations that onResume may have changed.
        Jzvd.releaseAllVideos()
        Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The bottom bar, scroll content and action bar stay hidden until dismissLoading shows
        // them again once loading ends.
        ll_bottom.visibility= View.GONE
        custome_scrollview.visibility= View.GONE
        ll_actionbar.visibility= View.GONE


        var bundle=intent.extras
        if (bundle!=null){
            val lp = rl_photo.layoutParams
            // Sets the media container's height from the work's width and height before any
            // content arrives, so the area does not jump when images load.
            lp.height=getViewHeight(bundle.getInt("w"),bundle.getInt("h"))
            rl_photo.layoutParams = lp
        }

    }
    override fun initData() {
        // The adapter starts empty. getPersonalWorks later fills it with setNewInstance or gives
        // it an empty view.
        var dataList: MutableList<TalentShowItemBean> = ArrayList()
        talentShowFallsAdapter= TalentshowFallsAdapter(dataList)
        //设置瀑布流管理器
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRv.layoutManager = manager
        mRv.adapter=talentShowFallsAdapter

        mRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // When scrolling stops and item 1 is the first fully visible item in either column,
            // the span assignments are invalidated. The layout manager then reassigns items to
            // columns, which closes gaps left at the top of the grid.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val firstVisiblePositions = IntArray(2)
                manager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions)
                if (newState==RecyclerView.SCROLL_STATE_IDLE&&(firstVisiblePositions[0]==1||firstVisiblePositions[1]==1)){
                    manager.invalidateSpanAssignments()
                }
            }
        })

        mPresenter?.let {
            // Asks for the work with the id from the "TALENTS" extra. The presenter answers
            // through getPersonalWorks.
            it.getPersonalWorks(intent.getStringExtra("TALENTS"),10)
        }
    }

    override fun initListener() {
        super.initListener()
        ll_organization.setOnClickListener(this)
        ll_teacher.setOnClickListener(this)
        ll_like.setOnClickListener(this)
        ll_complaint.setOnClickListener(this)
        ll_go_competition.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_share.setOnClickListener(this)
        ll_info.setOnClickListener(this)

        //瀑布流条目点击
        talentShowFallsAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only a tap on the card view opens a work. The new instance of this activity gets
                // the item's w and h in the same extras this screen reads, so its media area and
                // orientation are set up the same way.
                if (view.id==R.id.cv_item){
                    val intent = Intent(getMActivity(), PersonalTalentshowActivity::class.java)
                    var bundle = Bundle()
                    bundle.putInt("w",talentShowFallsAdapter.data[position].w)
                    bundle.putInt("h",talentShowFallsAdapter.data[position].h)
                    intent.putExtras(bundle)
                    intent.putExtra("TALENTS", talentShowFallsAdapter.data[position].id)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            2131362212, 2131362213 -> finish()
            R.id.ll_organization -> if (::talentshowbean.isInitialized) {
                var intent = Intent(getMActivity(), OrganizationDetailActivty::class.java)
                intent.putExtra("ORGANIZATION", talentshowbean.storeId)
                startActivity(intent)
            }
            R.id.ll_teacher -> if (::talentshowbean.isInitialized) {
                var intent = Intent(getMActivity(), TeacherDetailActivity::class.java)
                intent.putExtra("TEACHER", talentshowbean.teacherId)
                startActivity(intent)
            }
            // Checks run in this order: an ended activity shows a warning, a guest is sent to
            // login, and a like is sent only if the heart is not already selected. A work can
            // therefore be liked at most once per load.
            R.id.ll_like -> if (::talentshowbean.isInitialized) {
                if (talentshowbean.status != 1) {
                    ToastyUtil.showWarning("该活动已结束")
                    return
                }
                // Returning here matters because the like request needs a logged-in account. The
                // code only reaches this point when status is 1.
                if (!AccountUtil.isLogin){
                    ViewUtil.startLoginActivity(getMActivity())
                    return
                }
                if (!img_like.isSelected && talentshowbean.status == 1) {
                    mPresenter?.let {
                        it.likeTalentShow(talentshowbean.id)
                    }
                }
            }
            // A complaint also needs a logged-in user. It passes the work id, not the talent show
            // id.
            R.id.ll_complaint -> if (::talentshowbean.isInitialized) {
                if (!AccountUtil.isLogin){
                    ViewUtil.startLoginActivity(getMActivity())
                    return
                }
                var intent = Intent(getMActivity(), TalentshowComplainActivity::class.java)
                intent.putExtra("TALENTS", talentshowbean.id)
                startActivity(intent)
            }
            R.id.ll_go_competition -> {
                // Opens the competition this work belongs to, using talentShowId rather than the
                // work's own id.
                if (::talentshowbean.isInitialized) {
                    var intent = Intent(getMActivity(), TalentshowCompetitionDetailActivity::class.java)
                    intent.putExtra("COMPETITION", talentshowbean.talentShowId)
                    startActivity(intent)
                }
            }
            2131362274, 2131362276 -> {
                if (::talentshowbean.isInitialized) {
                    XPopup.Builder(getMActivity())
                        .asCustom(
                            XpopupShare(getMActivity(), "TALENTS", talentshowbean.userName, talentshowbean.talentShowName, talentshowbean.id, talentshowbean.userIcon)
                        )
                        .show()
                }
            }
            R.id.img_back -> finish()
            // Opens the share popup with the author, the competition name, the work id and the
            // author icon. It is tagged "TALENTS" so the popup knows what kind of item is shared.
            R.id.img_share -> if (::talentshowbean.isInitialized) {
                XPopup.Builder(getMActivity())
                    .asCustom(
                        XpopupShare(getMActivity(), "TALENTS", talentshowbean.userName, talentshowbean.talentShowName, talentshowbean.id, talentshowbean.userIcon)
                    )
                    .show()
            }
        }
    }

    override fun getPersonalWorks(responseBean: BaseResponseBean<TalentShowWorkDetailBean>) {
        // Any code other than 0 leaves the page unfilled and talentshowbean unset, so the guarded
        // buttons do nothing.
        if (responseBean.code==0){
            talentshowbean=responseBean.data
            // Type 0 shows images and type 1 shows a video. Any other type leaves the pager
            // without an adapter.
            when(responseBean.data.type) {
                //图片
                0 -> {
                    ll_indicator.visibility=View.VISIBLE
                    // With an empty image list the indicator is visible but its text is never set.
                    if (!responseBean.data.picUrls.isEmpty()){
                        tv_indicator.text="1/${responseBean.data.picUrls.size}"
                        // Setting the limit to the image count keeps every image page alive, so
                        // swiping back does not reload them. For 5 images the indicator starts at
                        // "1/5".
                        viewpager.offscreenPageLimit=responseBean.data.picUrls.size
                        viewpager.adapter =
                            T_ImagePagerAdapter(viewpager, responseBean.data.picUrls, getMActivity())

                        viewpager.addOnPageChangeListener(object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageSelected(position: Int) {
                                // Page positions start at 0, so position 2 of 5 shows "3/5".
                                tv_indicator.text =
                                    "${position + 1}/${responseBean.data.picUrls.size}"
                            }
                        })
                    }
                }
                //视频
                1 -> {
                    // INVISIBLE rather than GONE keeps the indicator's space in the layout while
                    // the video is shown.
                    ll_indicator.visibility= View.INVISIBLE
                    viewpager.adapter =
                        VideoPagerAdapter(getMActivity(),VideoBaseView(responseBean.data.cover,responseBean.data.url))
                }
            }

            Glide.with(getMActivity())
                .load(responseBean.data.userIcon)
                .into(img_head)
            tv_name.text = responseBean.data.userName
            tv_age.text = "${responseBean.data.age}岁"
            tv_time.text = responseBean.data.releaseTime
            tv_slogan.text = responseBean.data.slogan
            tv_activity_name.text=responseBean.data.talentShowName
            // Status 2 marks an ended activity. It gets the finished badge and a grey like bar,
            // while the like click handler separately blocks any status other than 1.
            if (responseBean.data.status==2){//已结束
                tv_status.text="已结束"
                tv_status.setTextColor(Color.parseColor("#FFFFFF"))
                tv_status.setBackgroundResource(R.drawable.talentshow_finished)
                ll_like.setBackgroundColor(Color.parseColor("#BDBDBD"))
            }
            tv_browse.text="浏览 ${responseBean.data.browse}"

            // An empty store picture hides the whole organization row, which also removes its
            // click target.
            if (responseBean.data.storePic!="") {
                GlideImageLoader.displayCircleImage(
                    getMActivity(),
                    responseBean.data.storePic,
                    img_organization
                )
                tv_organization.text = responseBean.data.storeName
            }else{
                ll_organization.visibility=View.GONE
            }
            if (responseBean.data.teacherPic!=""){
                GlideImageLoader.displayCircleImage(
                    getMActivity(),
                    responseBean.data.teacherPic,
                    img_teacher
                )
                tv_teacher.text = responseBean.data.teacherName
            }else{
                ll_teacher.visibility=View.GONE

            }
            tv_like_num.text = responseBean.data.likeNum.toString()
            // Any non-zero isLike shows the heart as selected, which stops onClick from sending
            // another like.
            img_like.isSelected = responseBean.data.isLike != 0



            // An empty recommendation list shows the shared empty view with its text replaced by
            // "暂无其他推荐" ("no other recommendations") in grey.
            if (responseBean.data.recommandList.isEmpty()){
                talentShowFallsAdapter.setEmptyView(EmptyHelpView.getEmptyTalentShowCompetition(getMActivity()).also {
                    it.findViewById<TextView>(io.rong.imkit.R.id.tv_content).text="暂无其他推荐"
                    it.findViewById<TextView>(io.rong.imkit.R.id.tv_content).setTextColor(Color.parseColor("#FFBDBDBD"))
                }
                )
            }else{
                talentShowFallsAdapter.setNewInstance(responseBean.data.recommandList as MutableList<TalentShowItemBean>)
            }
        }
    }

    override fun likeTalentShow(responseBean: BaseResponseBean<String>) {
        when (responseBean.code) {
            0 -> {
                // On success the shown count is the loaded likeNum plus one, and the heart is
                // selected so another tap sends nothing. Code 1 shows the server's message, and
                // other codes are ignored.
                tv_like_num.text = (talentshowbean.likeNum + 1).toString()
                img_like.isSelected = true
            }
            1 -> {
                ToastyUtil.showWarning(responseBean.message)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personaltalentshow
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Reverses the hiding done in initView and hides the spinner, so the content appears only
        // after loading finishes.
        ll_actionbar.visibility=View.VISIBLE
        spin_kit.visibility=View.INVISIBLE
        custome_scrollview.visibility= View.VISIBLE
        ll_bottom.visibility= View.VISIBLE

    }
    //根据宽高比计算控件需要设置的高度
    private fun getViewHeight(w: Int,h: Int): Int {
        // Height is screen width times a factor for landscape-to-moderately-tall media, and screen
        // height times 0.618 otherwise. On a 1080x1920 screen: w=1080 and h=720 gives ratio 0.667,
        // so 1080*0.75=810. w=1000 and h=1200 gives 1.2, so 1080*1.2=1296. w=100 and h=200 gives
        // 2, so 1920*0.618=1186.
        val screenWidth = mContext.resources.displayMetrics.widthPixels
        val screenHeight = mContext.resources.displayMetrics.heightPixels
        var screenScale = 0.618f
        var baseLength: Float
        // If w is 0 the ratio becomes infinite, or NaN when h is also 0. A ratio of 0 or below
        // fails both ranges too. All of these cases fall to the screen-height branch.
        val dy = h.toFloat() / w.toFloat()
        when {
            dy <= 1f && dy > 0 -> {
                baseLength = screenWidth.toFloat()
                screenScale = 0.75f
            }
            dy <= 1.5f && dy > 1f -> {
                baseLength = screenWidth.toFloat()
                screenScale = dy
            }
            else -> {
                baseLength = screenHeight.toFloat()
            }

        }
        return (baseLength * screenScale).toInt()
    }

}
