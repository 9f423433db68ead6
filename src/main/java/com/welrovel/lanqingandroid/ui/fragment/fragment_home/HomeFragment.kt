/*
 * Builds the home screen from six presenter requests and reveals each section only when its data
 * arrives. lazyLoad creates the list adapters and fires the requests. The presenter answers
 * through the GetHomeContract.View callbacks, and each callback fills one section that initView
 * hid at startup. Banner loops and the video player follow the fragment lifecycle. The rotating
 * hot-search timer is held in mCompositeDisposable so it stops when the view is destroyed.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.hanks.htextview.scale.ScaleTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ying.administrator.myjzvdstd.Jzvd
import com.ying.administrator.myjzvdstd.JzvdStd
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeLqRecommendAdapter
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeSelectTeacherAdapter
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeTagAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.home_bean.BannerBean
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.bean.home_bean.GrowthRecordBean
import com.welrovel.lanqingandroid.bean.home_bean.HomeBean
import com.welrovel.lanqingandroid.bean.home_bean.Pic
import com.welrovel.lanqingandroid.bean.home_bean.RecommendBean
import com.welrovel.lanqingandroid.bean.home_bean.TagView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.holder.AdBannerImageViewHolder
import com.welrovel.lanqingandroid.holder.BannerImageViewHolder
import com.welrovel.lanqingandroid.mvp.contract.home_contract.GetHomeContract
import com.welrovel.lanqingandroid.mvp.presenter.home_presenter.GetHomePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.FamousTeacherActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeForSearchCourseListActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeSearchPreActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.talentshow_module.ui.activity.TalentshowCompetitionDetailModuleActivity
import com.zhpan.bannerview.BannerViewPager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the contract view for GetHomePresenter and as its own click listener. It also serves as
 * the video player's volume listener, so the mute state it receives can be saved and restored.
 */
class HomeFragment : BaseMvpFragment<GetHomeContract.View,GetHomePresenter>(),View.OnClickListener,
    GetHomeContract.View, JzvdStd.VolumeListner {
    companion object {
        fun newInstance():HomeFragment{
            return HomeFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Both banner fields are lateinit and are assigned in initView, so onResume and onPause assume
     * initView has already run; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mbannerTalent: BannerViewPager<Pic,BannerImageViewHolder>
    private lateinit var mbannerMain: BannerViewPager<BannerBean,AdBannerImageViewHolder>
    private lateinit var homeLqRecommendAdapter: HomeLqRecommendAdapter
    private lateinit var homeTagAdapter: HomeTagAdapter
    private lateinit var homeSelectTeacherAdapter: HomeSelectTeacherAdapter
    private var homeTag:List<TagView>? =null
    private var isScroll = false
    /**
     * This is the only argument passed to GetHome; it is private and never reassigned in this
     * class.
     */
    private var cityCode = "330200"
    /**
     * Holds the hot-search interval subscription, so it can be cancelled together with the view.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * clear() disposes every held subscription but leaves the container usable. This stops the
     * timer before it can call requireView() on a destroyed view, which would throw
     * IllegalStateException.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!mCompositeDisposable.isDisposed){
            mCompositeDisposable.clear()
        }
    }

    /**
     * Restarts automatic paging for both banners each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mbannerTalent.startLoop()
        mbannerMain.startLoop()
    }

    override fun onPause() {
        super.onPause()
        mbannerTalent.stopLoop()
        mbannerMain.stopLoop()
        // Pauses any playing video so sound does not continue after the screen is left.
        JzvdStd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseAllVideos is a static Jzvd call, so it releases players across the process, not
        // just this fragment's.
        Jzvd.releaseAllVideos()
    }

    /**
     * When the fragment is paged out of sight, it gets no onPause, so the video is paused here as
     * well.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            JzvdStd.goOnPlayOnPause()
        }
    }

    override fun createPresenter(): GetHomePresenter {
        return GetHomePresenter()
    }

    /**
     * Every data section starts hidden; the matching response callback makes it visible only when
     * it has a success code and non-empty data.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mbannerTalent = requireView().findViewById(R.id.mbanner_talent)
        mbannerMain = requireView().findViewById(R.id.mbanner_main)
        requireView().findViewById<BannerViewPager<BannerBean,AdBannerImageViewHolder>>(R.id.mbanner_main).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_sort).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_lqtj).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_banner).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_select_teacher).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.img_lqyx).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_konw_lanqing).visibility = View.GONE
        // Sizes the placeholder view to the status bar height so the content below starts under
        // the system bar.
        var lp = requireView().findViewById<View>(R.id.status_view).layoutParams
        lp.height = ViewUtil.getStatusBarHeight(mContext)
        requireView().findViewById<View>(R.id.status_view).layoutParams = lp
    }

    /**
     * Adapters must exist before the requests are sent, because the callbacks call addData on
     * them. The rotating list scrolls horizontally and the teacher list vertically. The tag list's
     * layout manager is not set here, so it must come from the layout.
     */
    override fun lazyLoad() {
        homeLqRecommendAdapter = HomeLqRecommendAdapter(mutableListOf())
        val ls = LinearLayoutManager(mActivity)
        ls.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_lq_recommend).layoutManager = ls
        requireView().findViewById<RecyclerView>(R.id.rv_lq_recommend).adapter = homeLqRecommendAdapter
        homeTagAdapter = HomeTagAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.Rv_home_tag).adapter = homeTagAdapter
        homeSelectTeacherAdapter = HomeSelectTeacherAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.Rv_Select_Teacher).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.Rv_Select_Teacher).adapter = homeSelectTeacherAdapter
        // Six independent requests are sent; each one returns through its own callback below in
        // whatever order the presenter delivers them.
        mPresenter?.GetHome(cityCode)
        mPresenter?.GetHotSearch()
        mPresenter?.bannerList(0)
        mPresenter?.recommendList()
        mPresenter?.growthRecord()
        mPresenter?.famousTeacher(1,5)
    }



    override fun initListener() {
        super.initListener()
        // Each clickable view is registered through singleClick with this fragment, so every tap
        // is handled in onClick.
        requireView().findViewById<ImageView>(R.id.img_address).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_home_search).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_talentshow_more).singleClick(this)
        requireView().findViewById<ImageView>(R.id.img_lqyx).singleClick(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_address ->{
                // RxPermissions emits true only when both location permissions are granted, so the
                // map opens only in that case and a toast is shown otherwise.
                RxPermissions(this.mActivity).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,      // 粗略定位
                    Manifest.permission.ACCESS_FINE_LOCATION         // 精确定位
                ).subscribe {
                    if (it){
                        startActivity(Intent(mActivity, AMapActivity::class.java))
                    }else{
                        ToastyUtil.showToast("未开启定位权限无法使用地图服务")
                    }
                }
            }
            R.id.ll_home_search ->{
                startActivity(Intent(mActivity, HomeSearchPreActivity::class.java))
            }
            R.id.ll_talentshow_more ->{
                // 跳转到竞赛模块
                ARouter.getInstance().build("/talentshow_competition/competition").navigation()
            }
            R.id.img_lqyx ->{
                startActivity(Intent(mActivity, LqOptimizationActivity::class.java))
            }
        }
    }

    /**
     * Does nothing unless code is 0. It reveals the sort row and the optimisation image, then
     * fills the tags and the talent banner, but only if each list is non-empty.
     */
    override fun GetHome(responseBean: BaseResponseBean<HomeBean>) {
       if (responseBean.code == 0){
           homeTag = responseBean.data.tagViews
           requireView().findViewById<LinearLayout>(R.id.ll_sort).visibility = View.VISIBLE
           requireView().findViewById<ImageView>(R.id.img_lqyx).visibility = View.VISIBLE
           GlideImageLoader.displayImagenoradius(mActivity, R.mipmap.home_ljfb,requireView().findViewById(R.id.img_lqyx))
           if (responseBean.data.tagViews.isNotEmpty()){
               // addData appends to what the adapter already holds, so a second response would add
               // its tags after the first set rather than replace them.
               homeTagAdapter.addData(responseBean.data.tagViews)
               // The position indexes the adapter's own data, so the id and name sent to the
               // search list come from the tapped tag.
               homeTagAdapter.setOnItemChildClickListener { adapter, view, position ->
                   when(view.id){
                       R.id.img_tag_item ->{
                           HomeForSearchCourseListActivity.startActivity(homeTagAdapter.data[position].id, homeTagAdapter.data[position].name, mActivity)
                       }
                   }
               }
           }
           if (responseBean.data.pics.isNotEmpty()){
               requireView().findViewById<LinearLayout>(R.id.ll_banner).visibility = View.VISIBLE
               // The list is captured by the click listener, so each page tap looks up the id at
               // the same position in this response.
               var list = responseBean.data.pics
               // Both banners share this indicator setup: the same spacing, the normal and
               // selected widths, and the two dot colours. create() binds the pictures and builds
               // the pages.
               mbannerTalent.setIndicatorStyle(4)
                   .setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_4))
                   .setIndicatorGravity(0)
                   .setIndicatorSlideMode(0)
                   .setIndicatorGap(resources.getDimensionPixelOffset(R.dimen.dp_4))
                   .setPageMargin(0)
                   .setHolderCreator { BannerImageViewHolder() }
                   .setIndicatorWidth(
                       resources.getDimensionPixelOffset(R.dimen.dp_4),
                       resources.getDimensionPixelOffset(R.dimen.dp_10)
                   )
                   .setIndicatorColor(Color.parseColor("#99FFFFFF"), Color.parseColor("#FFFFFFFF"))
                   .create(list)
               // Opens the competition detail for the tapped picture. It then posts a page-change
               // event on the default EventBus for any subscriber that switches tabs.
               mbannerTalent.setOnPageClickListener { position ->
                   TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,
                       list[position].id)
                   // 切换至talent 页面
                   EventBus.getDefault().post(EventState("Change_Page_to_Talent"))
               }
           }
       }
    }

    /**
     * Runs only for a successful, non-empty word list. The timer then runs until onDestroyView
     * clears it.
     */
    override fun GetHotSearch(responseBean: BaseResponseBean<List<String>>) {
       if (responseBean.code == 0){
           if (responseBean.data.isNotEmpty()){
               // 每10秒随机切换一条热搜词
               mCompositeDisposable.add(
                   Observable.interval(0, 10, TimeUnit.SECONDS)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                   .subscribe {
                       // indices.random() picks any valid index. For three words it picks 0, 1 or
                       // 2, so the same word can repeat on consecutive ticks.
                       val end = responseBean.data[responseBean.data.indices.random()]
                       requireView().findViewById<ScaleTextView>(R.id.stv_search).animateText(end)
                   })
           }
       }
    }

    /**
     * Shows the main advertising banner only when the list is non-empty. It uses the same
     * indicator setup as the talent banner, but pages are built with AdBannerImageViewHolder.
     */
    override fun bannerList(responseBean: BaseResponseBean<List<BannerBean>>) {
        if (responseBean.code == 0){
            if (responseBean.data.isNotEmpty()){
                requireView().findViewById<BannerViewPager<BannerBean,AdBannerImageViewHolder>>(R.id.mbanner_main).visibility = View.VISIBLE
                mbannerMain.setIndicatorStyle(4)
                    .setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_4))
                    .setIndicatorGravity(0)
                    .setIndicatorSlideMode(0)
                    .setIndicatorGap(resources.getDimensionPixelOffset(R.dimen.dp_4))
                    .setPageMargin(0)
                    .setHolderCreator { AdBannerImageViewHolder() }
                    .setIndicatorWidth(
                        resources.getDimensionPixelOffset(R.dimen.dp_4),
                        resources.getDimensionPixelOffset(R.dimen.dp_10)
                    )
                    .setIndicatorColor(Color.parseColor("#99FFFFFF"), Color.parseColor("#FFFFFFFF"))
                    .create(responseBean.data)
                mbannerMain.setOnPageClickListener {

                }
            }
        }
    }

    /**
     * Reveals the recommendation row and appends the courses. A tap on an item's ll_recommend
     * child opens the course detail using that item's curriculumId.
     */
    override fun recommendList(responseBean: BaseResponseBean<List<RecommendBean>>) {
        if (responseBean.code == 0){
            if (responseBean.data.isNotEmpty()){
                requireView().findViewById<LinearLayout>(R.id.ll_lqtj).visibility = View.VISIBLE
                homeLqRecommendAdapter.addData(responseBean.data)
                homeLqRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when(view.id){
                        R.id.ll_recommend ->{
                           CourseDetailActivity.startActivity(homeLqRecommendAdapter.data[position].curriculumId,mActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first record is used: its link serves as both the video source and the poster
     * image.
     */
    override fun growthRecord(responseBean: BaseResponseBean<List<GrowthRecordBean>>) {
        if (responseBean.code == 0){
            if (responseBean.data.isNotEmpty()){
                requireView().findViewById<LinearLayout>(R.id.ll_konw_lanqing).visibility = View.VISIBLE
                // Registers this fragment so oc_volume receives mute changes from the player.
                requireView().findViewById<JzvdStd>(R.id.jz_video).setVolumeListner(this)
                // Restores the saved volume preference from the "Config" store; SPUtils returns
                // false when the key has never been written.
                requireView().findViewById<JzvdStd>(R.id.jz_video).setOpenVolume(SPUtils.getInstance("Config").getBoolean("volume"))
                requireView().findViewById<JzvdStd>(R.id.jz_video).setUp(responseBean.data[0].link, "", 0)
                Glide.with(mActivity).load(responseBean.data[0].link).into(requireView().findViewById<JzvdStd>(R.id.jz_video).posterImageView.apply{scaleType = ImageView.ScaleType.FIT_CENTER})
                // This flag is static on Jzvd, so setting it to true affects every player that
                // reads it, not just this one.
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true
            }
        }
    }

    /**
     * Reveals the teacher section and appends the teachers. A tap on an item opens that teacher's
     * detail by teacherId, and the more link opens the full list.
     */
    override fun famousTeacher(responseBean: BaseResponseBean<List<FamousTeacherBean>>) {
        if (responseBean.code == 0){
            if (responseBean.data.isNotEmpty()){
                requireView().findViewById<LinearLayout>(R.id.ll_select_teacher).visibility = View.VISIBLE
                homeSelectTeacherAdapter.addData(responseBean.data)
                homeSelectTeacherAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when(view.id){
                        R.id.ll_teacher ->{
                            TeacherDetailActivity.startActivity(mActivity,homeSelectTeacherAdapter.data[position].teacherId)
                        }
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_more_teacher).singleClick{
                    FamousTeacherActivity.startActivity(mActivity)
                }
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun dismissLoading() {
        super.dismissLoading()
    }

    /**
     * Persists the player's volume state under the same key that growthRecord reads, so the next
     * video starts with the last choice.
     */
    override fun oc_volume(b: Boolean) {
        SPUtils.getInstance("Config").put("volume",b)
    }
}
