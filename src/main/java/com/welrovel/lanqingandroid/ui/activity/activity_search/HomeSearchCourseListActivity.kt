/*
 * Shows a two-column grid of courses, fetched page by page, for either a search text or a category
 * tag, with area and age filters that restart the query from page one. initData reads the launch
 * mode and asks the presenter for categories, areas and the first page. The presenter answers
 * through GetCourseSearch, GetCoursecategory and GetArea. pageNum is shared by load-more, the
 * filter refresh and the search callback, which uses it to choose between replacing and appending,
 * and lowers it again when a later page fails. Filter popups report choices through the select
 * methods, which update the query fields and call AfterFilterRequest.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_search

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.maps.model.LatLng
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.SecondTagView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.search_contract.GetHomeSearchCourseContract
import com.welrovel.lanqingandroid.mvp.presenter.search_presenter.GetHomeSearchCoursePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.XpopupSingleFilter

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_homesearchcourselist.*

class HomeSearchCourseListActivity : BaseMvpActivity<GetHomeSearchCourseContract.View, GetHomeSearchCoursePresenter>(), GetHomeSearchCourseContract.View, View.OnClickListener, XpopupAreaFilter.SelectAreaItemListner, XpopupSingleFilter.SelectItemListner {

    override fun createPresenter(): GetHomeSearchCoursePresenter {
        return GetHomeSearchCoursePresenter()
    }

    private lateinit var areaXpopup: XpopupAreaFilter
    // True only between the area popup's onShow and onDismiss, so a tap on the area bar opens the
    // popup when false and closes it when true.
    private var isOpenAreaFilter = false
    private var isOpenAgeFilter = false
    private lateinit var ageXpopup: XpopupSingleFilter
    // The same list instance is handed to the adapter, so adapter.data and this list change
    // together.
    private var list: MutableList<CourseBean> = mutableListOf()
    private lateinit var adapter: HomeCourseAdapter
    // Assigned in initData before the first request, so every later request can read it.
    private lateinit var searchContent: String
    // Kept only so a reopened area popup shows the last choice; it is not sent with the course
    // query.
    private var nearBy = "1000M"
    private var listArea = listOf<AreaBean>()
    // Starts empty and is replaced by selectAreaItem; it is sent with each query and passed back
    // to the popup to mark the current area.
    private var adcode = ""
    // Used both for the area list request and for every course query.
    private var citycode = "330200"
    // One-based page index; 1 means the next result replaces the grid instead of extending it.
    private var pageNum = 1
    // Also used to detect the last page: any shorter response ends paging.
    private val pageSize = 20
    private var tagId = ""
    private var flag = 0//0是搜索 1是分类
    private var priceType = ""
    private var pricePosition = 0
    private var ageRange = ""
    // Index last picked in the age popup, passed back so a reopened popup keeps the selection.
    private var agePosition = 0
    private var listCourse = listOf<CourseClassify>()
    override fun getLayoutId(): Int {
        return R.layout.activity_homesearchcourselist
    }

    // Applies the search exit animation to every way this screen closes, including the back and
    // search-bar taps.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.search_in, R.anim.search_out)
    }

    override fun initData() {
        // Without the extra the mode defaults to 0, the search mode.
        flag = intent.getIntExtra("flag", 0)
        tv_search_content.text = intent.getStringExtra("content")
        // In category mode the shown text is only a label, so the query text is empty and tagId
        // does the filtering.
        searchContent = if (flag == 0) {//搜索
            tv_search_content.text.toString()
        } else {
            ""
        }
        if (flag == 1) {//分类
            // Throws if category mode is started without a tagId extra.
            tagId = intent.getStringExtra("tagId")!!
        }
        mPresenter?.GetCoursecategory()
        mPresenter?.GetArea(citycode)
        adapter = HomeCourseAdapter(list)
        Rv.layoutManager = GridLayoutManager(mContext, 2)
        Rv.adapter = adapter
        // First page with no age, area or price filter.
        mPresenter?.GetCourseSearch(ageRange, adcode, citycode, searchContent, pageNum.toString(), pageSize.toString(), priceType, tagId)
    }

    override fun initListener() {
        super.initListener()
        ll_area.setOnClickListener(this)
        ll_age.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_amap.setOnClickListener(this)
        smartrefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; GetCourseSearch lowers it again if the response
                // fails.
                pageNum++
                mPresenter?.GetCourseSearch(ageRange, adcode, citycode, searchContent, pageNum.toString(), pageSize.toString(), priceType, tagId)
            }
        })
        // Only taps on the ll_course child open the detail screen, using that item's id.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_course) {//整个item
                CourseDetailActivity.startActivity((adapter.data[position] as CourseBean).id, mActivity)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_area -> {
                if (!isOpenAreaFilter) {
                    // A new popup is built on each opening with the current area list, adcode and
                    // nearBy. If GetArea has not answered yet, the list is still empty.
                    areaXpopup = XPopup.Builder(mActivity)
                        .atView(ll_area)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onShow() {
                                isOpenAreaFilter = true
                                img_area.setImageResource(R.mipmap.map_filter_up)
                            }

                            override fun onDismiss() {
                                isOpenAreaFilter = false
                                img_area.setImageResource(R.mipmap.map_filter_down)
                            }
                        })
                        .asCustom(XpopupAreaFilter(mActivity, listArea, adcode, nearBy, 1).apply { setslectitem(this@HomeSearchCourseListActivity) }) as XpopupAreaFilter
                    areaXpopup.show()
                } else {
                    if (isOpenAreaFilter) {
                        areaXpopup.dismiss()
                    }
                }
            }
            R.id.ll_age -> {
                // Same open/close toggle as the area filter, driven by isOpenAgeFilter.
                if (!isOpenAgeFilter) {
                    ageXpopup = XPopup.Builder(mActivity)
                        .atView(ll_age)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onShow() {
                                isOpenAgeFilter = true
                                img_age.setImageResource(R.mipmap.map_filter_up)
                            }

                            override fun onDismiss() {
                                isOpenAgeFilter = false
                                img_age.setImageResource(R.mipmap.map_filter_down)
                            }
                        })
                        .asCustom(XpopupSingleFilter(mActivity, "年龄", agePosition).apply { setslectitem(this@HomeSearchCourseListActivity) }) as XpopupSingleFilter
                    ageXpopup.show()
                } else {
                    if (isOpenAgeFilter) {
                        ageXpopup.dismiss()
                    }
                }
            }
            // Tapping the search bar closes this screen rather than editing the query here.
            R.id.ll_search -> {
                finish()
            }
            R.id.img_back -> {
                finish()
            }
            R.id.img_amap -> {
                val rxPermissions = RxPermissions(mActivity)
                // With RxPermissions, a single request emits true only when both location
                // permissions are granted, so the map opens only in that case.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(t: Boolean?) {
                            if (t!!) {
                                startActivity(Intent(mActivity, AMapActivity::class.java))
                            } else {
                                ToastyUtil.showToast("未开启定位权限无法使用地图服务")
                            }
                        }
                    })
            }
        }
    }

    // Example with pageSize 20: page 1 returns 20 items, so they are appended and load-more stays
    // on. Page 2 returns 7 items, so the "no more" footer is added and load-more is turned off. If
    // page 1 returns 0 items, the empty view is shown. If the page 3 request fails, pageNum goes
    // back to 2 and the load-more spinner stops as failed. A failed page 1 changes nothing.
    override fun GetCourseSearch(responseBean: BaseResponseBean<List<CourseBean>>) {
        if (responseBean.code == 0) {
            if (pageNum == 1) {
                adapter.data.clear()
                // Removes the footer left by the previous query so a fresh result can page again.
                adapter.removeAllFooterView()
                smartrefresh.setEnableLoadMore(true)
                adapter.notifyDataSetChanged()
            }
            if (responseBean.data.isEmpty() && pageNum == 1) {
                adapter.setEmptyView(getEmptyView())
            } else {
                adapter.addData(responseBean.data)
                if (pageNum != 1) {
                    smartrefresh.finishLoadMore()
                }
                // If the last page holds exactly 20 items, one more request runs. It returns no
                // items, which adds the footer then.
                if (responseBean.data.size != pageSize) {
                    val view1: View = LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
                    adapter.addFooterView(view1)
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        } else if (pageNum != 1) {
            pageNum--
            smartrefresh.finishLoadMore(false)
        }
    }

    // Adds the "全部分类" entry as the last category.
    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        if (responseBean.code == 0) {
            val list = responseBean.data as MutableList<CourseClassify>
            list.add(CourseClassify("", "全部分类", mutableListOf<SecondTagView>(), 0, false))
            listCourse = list
        }
    }

    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if (responseBean.code == 0) {
            // On failure the previous area list is kept.
            listArea = responseBean.data
        }
    }

    // The coordinate is not used here. Choosing an area colours the label and restarts the query.
    override fun selectAreaItem(adcode: String, lng: LatLng, areaName: String) {
        this.adcode = adcode
        tv_area.text = areaName
        tv_area.setTextColor(Color.parseColor("#FF00D2A5"))
        AfterFilterRequest()
    }

    override fun selectNearByItem(nearby: String) {
        // Only stored; no new query runs until another filter changes.
        this.nearBy = nearby
    }

    override fun selectAgeItem(position: Int, des: String) {
        agePosition = position
        // Choosing "全部" restores the neutral "年龄" label and grey colour.
        if (des == "全部") {
            tv_age.text = "年龄"
            tv_age.setTextColor(Color.parseColor("#ff333333"))
        } else {
            tv_age.text = des
            tv_age.setTextColor(Color.parseColor("#FF00D2A5"))
        }
        // Position n sends ageRange n-1, and 0 sends an empty value; for example position 3 sends
        // "2". Other positions keep the previous ageRange.
        when (position) {
            0 -> {
                ageRange = ""
            }
            1 -> {
                ageRange = "0"
            }
            2 -> {
                ageRange = "1"
            }
            3 -> {
                ageRange = "2"
            }
            4 -> {
                ageRange = "3"
            }
            5 -> {
                ageRange = "4"
            }
            6 -> {
                ageRange = "5"
            }
        }
        AfterFilterRequest()
    }

    override fun selectPriceItem(position: Int, des: String) {
    }

    // Inflates a new view on each call, used when the first page is empty.
    fun getEmptyView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.empty_search_course, null)
        return view
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also hides the spinner that AfterFilterRequest shows.
        spin_kit.visibility = View.GONE
    }

    // Resets to page 1 and clears the grid at once, so old results are not shown while the
    // filtered page loads. The search text and tagId stay the same.
    private fun AfterFilterRequest() {
        pageNum = 1
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        spin_kit.visibility = View.VISIBLE
        mPresenter?.GetCourseSearch(ageRange, adcode, citycode, searchContent, pageNum.toString(), pageSize.toString(), priceType, tagId)
    }
}
