/*
 * Shows a pageable list of courses with area, age and category filters and a row of sub-category
 * tags. lazyLoad asks the presenter for categories, areas and the first page of courses, and the
 * presenter answers through GetCoursecategory, GetArea and GetCourseSearch. The fields citycode,
 * adcode, tagId, priceType, ageRange and pageNum form the shared query that every search request
 * sends. Filter callbacks change these fields and then call AfterFilterRequest, which starts again
 * from page 1. initListener registers listeners on adapter, so lazyLoad must have assigned adapter
 * before initListener runs.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_course

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.github.ybq.android.spinkit.SpinKitView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchSelectTagAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.SecondTagView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.search_contract.GetHomeSearchCourseContract
import com.welrovel.lanqingandroid.mvp.presenter.search_presenter.GetHomeSearchCoursePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeSearchPreActivity
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter
import com.welrovel.lanqingandroid.xpopup.XpopupSingleFilter

/**
 * 课程fragment
 */

class CourseFragment : BaseMvpFragment<GetHomeSearchCourseContract.View, GetHomeSearchCoursePresenter>()
    , GetHomeSearchCourseContract.View
    , XpopupAreaFilter.SelectAreaItemListner
    , XpopupSingleFilter.SelectItemListner
    , XpopupCourseFilter.SelectCourseItemListner {

    // Each flag is set only in its popup's onShow and onDismiss callbacks. The matching click
    // handler reads it to decide between opening a new popup and dismissing the one on screen.
    private var isOpenAreaFilter = false
    private var isOpenAgeFilter = false
    private var isOpenCourseFilter = false

    // Each popup is kept here so a second click can dismiss it. A flag only turns true after
    // onShow, so dismiss is only reached once the popup has been assigned.
    private lateinit var areaXpopup: XpopupAreaFilter
    private lateinit var ageXpopup: XpopupSingleFilter
    private lateinit var courseXpopup: XpopupCourseFilter

    // Assigned only when the category request succeeds. The category click handler checks
    // isInitialized before using it.
    private lateinit var listCourse:MutableList<CourseClassify>
    // Starts empty, so the area popup can open before GetArea has answered.
    private var listArea:List<AreaBean> = emptyList()
    // These remember the last choices, so a reopened course or age popup starts at the earlier
    // selection.
    private var leftPosition = 0
    private var agePosition = 0

    // Every GetCourseSearch call sends these values. Filter callbacks overwrite them before
    // reloading.
    private var citycode = "330200"
    // A 1-based page index. Load-more increments it, a failed load-more rolls it back, and
    // AfterFilterRequest resets it to 1.
    private var pageNum = 1
    private var adcode = ""
    private var tagId = ""
    private var priceType = ""
    private var ageRange = ""
    // A response with fewer items than this is treated as the last page.
    private val pageSize = 40

    //适配器
    private val mView get() = requireView()
    private lateinit var adapter: HomeCourseAdapter
    private lateinit var searchTagAdapter: SearchSelectTagAdapter

    override fun getLayoutId(): Int = R.layout.fragment_course

    override fun createPresenter(): GetHomeSearchCoursePresenter = GetHomeSearchCoursePresenter()

    // Sets the height of status_view to the status bar height, so the content below starts under
    // the bar.
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val layoutParams = mView.findViewById<View>(R.id.status_view).layoutParams
        layoutParams.height = ViewUtil.getStatusBarHeight(mContext)
        mView.findViewById<View>(R.id.status_view).layoutParams = layoutParams
    }

    // Fires all three requests. The adapter is assigned before the search request goes out,
    // because the search response writes into it.
    override fun lazyLoad() {
        mPresenter?.GetCoursecategory()
        mPresenter?.GetArea(citycode)
        adapter = HomeCourseAdapter(arrayListOf())
        mView.findViewById<RecyclerView>(R.id.Rv_course).adapter = adapter
        mPresenter?.GetCourseSearch(ageRange,adcode,citycode,"",pageNum.toString(),pageSize.toString(),priceType,tagId)
        searchTagAdapter = SearchSelectTagAdapter(arrayListOf())
        // Makes the tag row scroll horizontally.
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mView.findViewById<RecyclerView>(R.id.Rv_tag).layoutManager = manager
        mView.findViewById<RecyclerView>(R.id.Rv_tag).adapter = searchTagAdapter
    }

    override fun initListener() {
        super.initListener()

        // Hides the floating course button while the list moves and shows it again when scrolling
        // stops. Each 300 ms animation starts from the button's current scale and alpha, so a
        // quick change of state reverses the animation smoothly.
        mView.findViewById<RecyclerView>(R.id.Rv_course).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d("=>onScrollStateChanged",newState.toString())
                if (newState != RecyclerView.SCROLL_STATE_IDLE){
                    mView.findViewById<ImageView>(R.id.img_find_course)
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setInterpolator(FastOutSlowInInterpolator())
                        .setDuration(300)
                        .start()
                }
                else{
                    mView.findViewById<ImageView>(R.id.img_find_course)
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setInterpolator(FastOutSlowInInterpolator())
                        .setDuration(300)
                        .start()
                }

            }

        })

        //适配器监听
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                // The cast assumes every adapter item is a CourseBean. Its id selects the detail
                // page to open.
                R.id.ll_course ->{
                    CourseDetailActivity.startActivity((adapter.data[position] as CourseBean).id,mActivity)
                }
            }
        }

        //加载更多
        mView.findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener {
            // The page is advanced before the request. If the response fails, GetCourseSearch
            // steps it back.
            pageNum += 1
            mPresenter?.GetCourseSearch(ageRange,adcode,citycode,"",pageNum.toString(),pageSize.toString(),priceType,tagId)
        }
        //搜索
        mView.findViewById<LinearLayout>(R.id.ll_home_search)
            .singleClick(1000) {
                startActivity(Intent(mActivity,HomeSearchPreActivity::class.java))
            }
        //优化页面
        mView.findViewById<ImageView>(R.id.img_find_course)
            .singleClick(1000) {
                startActivity(Intent(mActivity,LqOptimizationActivity::class.java))
            }
        //地图
        mView.findViewById<ImageView>(R.id.img_address)
            .singleClick(1000) {
                // Location permissions are requested on each tap. RxPermissions emits true only
                // when every requested permission is granted; otherwise a toast is shown and the
                // map stays closed.
                val rxPermission = RxPermissions(mActivity)
                rxPermission
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe {
                        if (it){
                            startActivity(Intent(mActivity,AMapActivity::class.java))
                        }
                        else{
                            ToastyUtil.showToast("未开启定位权限无法使用地图服务")
                        }
                    }
            }

        //区域筛选
        mView.findViewById<LinearLayout>(R.id.ll_area).setOnClickListener {
            // A new popup is built on each open, using the current listArea and adcode. Its
            // callbacks keep the arrow icon and isOpenAreaFilter in step with what is on screen.
            if (!isOpenAreaFilter){
                val builder = XPopup.Builder(mActivity)
                    .atView(mView.findViewById<LinearLayout>(R.id.ll_area))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            isOpenAreaFilter = true
                            mView.findViewById<ImageView>(R.id.img_area).setImageResource(R.mipmap.map_filter_up)
                        }

                        override fun onDismiss() {
                            isOpenAreaFilter = false
                            mView.findViewById<ImageView>(R.id.img_area).setImageResource(R.mipmap.map_filter_down)
                        }
                    })

                val filter = XpopupAreaFilter(mActivity,listArea,adcode,"1000M",1)
                filter.setslectitem(this )
                areaXpopup = builder.asCustom(filter) as XpopupAreaFilter
                areaXpopup.show()
            }
            else{
                if (isOpenAreaFilter){ areaXpopup.dismiss()}
            }
        }

        //年龄筛选
        mView.findViewById<LinearLayout>(R.id.ll_age).setOnClickListener {
            // Same pattern as the area filter, with agePosition passed in so the last age choice
            // is preselected.
            if (!isOpenAgeFilter){
                val builder = XPopup.Builder(mActivity)
                    .atView(mView.findViewById<LinearLayout>(R.id.ll_age))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            isOpenAgeFilter = true
                            mView.findViewById<ImageView>(R.id.img_age).setImageResource(R.mipmap.map_filter_up)
                        }

                        override fun onDismiss() {
                            isOpenAgeFilter = false
                            mView.findViewById<ImageView>(R.id.img_age).setImageResource(R.mipmap.map_filter_down)
                        }
                    })
                val filter = XpopupSingleFilter(mActivity,"年龄",agePosition)
                filter.setslectitem(this )
                ageXpopup = builder.asCustom(filter) as XpopupSingleFilter
                ageXpopup.show()
            }
            else{
                if (isOpenAgeFilter){ ageXpopup.dismiss()}
            }
        }

        //课程类别
        mView.findViewById<LinearLayout>(R.id.ll_course).setOnClickListener {

            // Categories arrive asynchronously. If they have not loaded yet, or the request
            // failed, the popup does not open.
            if (!::listCourse.isInitialized) {
                ToastyUtil.showToast("数据未初始化")
                return@setOnClickListener
            }

            if (!isOpenCourseFilter){
                val builder = XPopup.Builder(mActivity)
                    .atView(mView.findViewById<LinearLayout>(R.id.ll_course))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            isOpenCourseFilter = true
                            mView.findViewById<ImageView>(R.id.img_course).setImageResource(R.mipmap.map_filter_up)
                        }

                        override fun onDismiss() {
                            isOpenCourseFilter = false
                            mView.findViewById<ImageView>(R.id.img_course).setImageResource(R.mipmap.map_filter_down)
                        }
                    })
                // Passing leftPosition reopens the popup on the parent category chosen last time.
                val filter = XpopupCourseFilter(mActivity,listCourse,leftPosition)
                filter.setslectitem(this )
                courseXpopup = builder.asCustom(filter) as XpopupCourseFilter
                courseXpopup.show()
            }
            else{
                if (isOpenCourseFilter){ courseXpopup.dismiss()}
            }
        }


        // First clears every tag, then flips the tapped one, so the tapped tag always ends up as
        // the only selected tag. For example, with [A selected, B], tapping B gives [A, B
        // selected]. Its id then becomes tagId and the list reloads.
        searchTagAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_slect_tag -> {
                    searchTagAdapter.data.forEach {
                        (it as SecondTagView).isSelect = false
                    }
                    val secondTag = adapter.data[position] as SecondTagView
                    secondTag.isSelect = !secondTag.isSelect
                    adapter.notifyDataSetChanged()
                    tagId = (adapter.data[position] as SecondTagView).id
                    AfterFilterRequest()
                }
            }
        }

    }

    // Handles both first pages and load-more pages. Page 1 with 40 items fills the list and keeps
    // load-more on. Page 2 with 12 items appends them, finishes loading, and because 12 is not 40
    // it adds the no-more footer and turns off load-more. A failure on page 3 puts pageNum back to
    // 2. A failure on page 1 changes nothing.
    override fun GetCourseSearch(responseBean: BaseResponseBean<List<CourseBean>>) {
        if (responseBean.code == 0){
            // Clearing here also removes an old footer and turns load-more back on, which undoes
            // the end-of-list state from an earlier filter.
            if (pageNum == 1){
                adapter.data.clear()
                adapter.removeAllFooterView()
                mView.findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(true)
                adapter.notifyDataSetChanged()
            }
            // An empty first page shows the empty view. An empty later page goes to the else
            // branch and, since its size 0 is not pageSize, ends paging.
            if (responseBean.data.isEmpty() && pageNum == 1){
                adapter.setEmptyView(getEmptyView())
            }
            else{
                adapter.addData(responseBean.data)
                if (pageNum != 1){
                    mView.findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
                }
                if (responseBean.data.size != pageSize) {
                    val footerView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.footer_nomore, null, false)
                    adapter.addFooterView(footerView)
                    mView.findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
                }
            }
        } else if (pageNum != 1){
            pageNum -= 1
            mView.findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore(false)
        }
    }

    // The cast keeps the exact list object. selectCourseItem later reorders the tag lists inside
    // it, and the next popup open sees that order.
    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        if (responseBean.code == 0){
            listCourse = responseBean.data as MutableList<CourseClassify>
        }
    }

    // On failure the previous area list stays in place.
    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if (responseBean.code == 0){
            listArea = responseBean.data
        }
    }


    //区域选择回调
    override fun selectAreaItem(adcode: String, lng: LatLng, areaName: String) {
        // Stores the area code, shows the area name in the highlight colour and reloads from page
        // 1.
        this.adcode = adcode
        mView.findViewById<AppCompatTextView>(R.id.tv_area).text = areaName
        mView.findViewById<AppCompatTextView>(R.id.tv_area).setTextColor(Color.parseColor("#FF00D2A5"))
        AfterFilterRequest()
    }

    override fun selectNearByItem(nearby: String) {

    }

    //年龄选择回调
    override fun selectAgeItem(position: Int, des: String) {
        // The label falls back to "年龄" in the default colour when "全部" is picked. Otherwise it
        // shows the choice highlighted.
        agePosition = position
        if (des == "全部"){
            mView.findViewById<AppCompatTextView>(R.id.tv_age).text = "年龄"
            mView.findViewById<AppCompatTextView>(R.id.tv_age).setTextColor(Color.parseColor("#ff333333"))
        }
        else{
            mView.findViewById<AppCompatTextView>(R.id.tv_age).text = des
            mView.findViewById<AppCompatTextView>(R.id.tv_age).setTextColor(Color.parseColor("#FF00D2A5"))
        }

        // Position 0 clears the age filter. Positions 1 to 6 map to the position minus one, so 3
        // gives "2". Any other position leaves ageRange as it was.
        when(position){
            0 ->{
                ageRange = ""
            }
            1 ->{
                ageRange = "0"
            }
            2 ->{
                ageRange = "1"
            }
            3 ->{
                ageRange = "2"
            }
            4 ->{
                ageRange = "3"
            }
            5 ->{
                ageRange = "4"
            }
            6 ->{
                ageRange = "5"
            }
        }
        AfterFilterRequest()
    }

    //价格选择回调
    override fun selectPriceItem(position: Int, des: String) {

    }


    //类别选择回调
    override fun selectCourseItem(courseId: String, courseName: String, Pid: String, pName: String, position: Int,leftPosition:Int) {
        // Looks for the parent whose id equals Pid. In its tag list it removes the entry at
        // position and inserts a new selected tag with the chosen values at the front. For
        // example, [A, B, C] with position 2 becomes [C selected, A, B]. position must index that
        // parent's list. Because the list belongs to listCourse, the new order persists.
        this.leftPosition = leftPosition
        tagId = courseId
        val listmatch = arrayListOf<CourseClassify>()
        listCourse.forEach {
            if (it.id == Pid){
                listmatch.add(it)
            }
        }
        listmatch.forEach {
            val listTag = it.secondTagViews
            it.secondTagViews.forEach {
                it.isSelect = false
            }
            listTag.removeAt(position)
            val secondTagView = SecondTagView(courseId, courseName, Pid, pName,true)
            listTag.add(0,secondTagView)
            // Scrolls to the start so the moved, selected tag is visible.
            mView.findViewById<RecyclerView>(R.id.Rv_tag).scrollToPosition(0)
            searchTagAdapter.setNewInstance(listTag)
        }
        AfterFilterRequest()
    }



    // Inflates a new empty-state view on each call; GetCourseSearch uses it when the first page
    // has no results.
    fun getEmptyView():View{
        val view = LayoutInflater.from(mActivity).inflate(R.layout.empty_search_course,null)
        return view
    }


    // Clears the list at once so old results disappear while the request is running. The page-1
    // response then clears again and turns load-more back on.
    private fun AfterFilterRequest(){
        pageNum = 1
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        mPresenter?.GetCourseSearch(ageRange,adcode,citycode,"",pageNum.toString(),pageSize.toString(),priceType,tagId)
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state starts at the field defaults.
         */
        fun newInstance(): CourseFragment {
            return CourseFragment()
        }
    }

    // Also hides the fragment's own spinner, on top of what the base class does.
    override fun dismissLoading() {
        super.dismissLoading()
        mView.findViewById<SpinKitView>(R.id.spin_loading).visibility = View.GONE
    }

}
