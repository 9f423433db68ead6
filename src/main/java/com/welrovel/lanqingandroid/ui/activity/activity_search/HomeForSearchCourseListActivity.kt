/*
 * Shows a two-column grid of courses for one category and lets the user narrow it by area, age and
 * sub-tag, loading results page by page through the presenter. On start it asks for categories and
 * areas. Once categories arrive, the category id from the launch extras picks the tag row and
 * fires the first search. Every filter callback stores its value in a field and calls
 * AfterFilterRequest, which restarts at page one, while load-more reuses the same fields with the
 * next page number.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.model.LatLng
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchSelectTagAdapter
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
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter
import com.welrovel.lanqingandroid.xpopup.XpopupSingleFilter

import kotlinx.android.synthetic.main.activity_homeforsearchcourselist.*

/**首页搜索*/
class HomeForSearchCourseListActivity : BaseMvpActivity<GetHomeSearchCourseContract.View, GetHomeSearchCoursePresenter>(),
        GetHomeSearchCourseContract.View, View.OnClickListener, XpopupCourseFilter.SelectCourseItemListner,
        XpopupAreaFilter.SelectAreaItemListner, XpopupSingleFilter.SelectItemListner {
    // Backing list handed to HomeCourseAdapter; rows are later added and cleared through
    // adapter.data rather than through this field.
    private var list = mutableListOf<CourseBean>()
    private lateinit var adapter: HomeCourseAdapter
    // Left-column category index last reported by the course popup, passed back in so the popup
    // reopens on that column.
    private var leftPosition: Int = 0
    // Filled by GetArea; it stays empty until that response succeeds, so an area popup opened
    // before then receives an empty list.
    private var listArea = listOf<AreaBean>()

    //附近
    private var nearBy = "1000M"

    // adcode starts empty and is set by selectAreaItem; citycode is sent both with the area
    // request and with every course search.
    private var adcode = ""
    private var citycode = "330200"

    //课程默认
    private var pageNum = 1
    // These three are sent unchanged on every search; an empty string is what the "all" choices
    // store.
    private var tagId = ""
    private var priceType = ""
    private var ageRange = ""
    private lateinit var searchTagAdapter: SearchSelectTagAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_homeforsearchcourselist
    }

    override fun createPresenter(): GetHomeSearchCoursePresenter {
        return GetHomeSearchCoursePresenter()
    }

    private var listCourse = mutableListOf<CourseClassify>()

    // Only categories and areas are requested here; the first course search waits for
    // GetCoursecategory, which needs searchTagAdapter set up below.
    override fun initData() {
        mPresenter?.GetCoursecategory()
        mPresenter?.GetArea(citycode)
        adapter = HomeCourseAdapter(list)
        Rv.layoutManager = GridLayoutManager(mContext, 2)
        Rv.adapter = adapter
        val tags = mutableListOf<SecondTagView>()
        searchTagAdapter = SearchSelectTagAdapter(tags)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        Rv_tag.layoutManager = layoutManager
        Rv_tag.adapter = searchTagAdapter
    }

    override fun initListener() {
        super.initListener()
        ll_area.setOnClickListener(this)
        ll_age.setOnClickListener(this)
        ll_course.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_amap.setOnClickListener(this)
        // Keeps exactly one tag selected: it clears every flag, marks the tapped one, stores its
        // id and restarts the search from page one.
        searchTagAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_slect_tag -> {
                    for (item in searchTagAdapter.data) {
                        item.isSelect = false
                    }
                    searchTagAdapter.data[position].isSelect = true
                    searchTagAdapter.notifyDataSetChanged()
                    tagId = searchTagAdapter.data[position].id
                    AfterFilterRequest()
                }
            }
        }
        // Advances the page before requesting. GetCourseSearch steps it back if the request fails,
        // so the next pull retries the same page.
        smartrefresh.setOnLoadMoreListener {
            pageNum++
            mPresenter?.GetCourseSearch(ageRange, adcode, citycode, "", pageNum.toString(), pageSize.toString(), priceType, tagId)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_course -> {
                    // Opens the detail screen for the course at the tapped position, read from the
                    // adapter's current data.
                    CourseDetailActivity.startActivity((this.adapter.data[position] as CourseBean).id, mActivity)
                }
            }
        }

    }

    // Sent with every search; GetCourseSearch treats a page with any other count as the last one.
    private val pageSize = 20

    override fun onClick(v: View?) {
        when (v?.id) {
            //地址
            R.id.ll_area -> {
                // isOpenAreaFilter is changed only by the popup's own show and dismiss callbacks,
                // so taps on ll_area toggle it. The first tap builds a fresh popup with the
                // current adcode and nearBy, and the next tap closes it. The arrow icon follows
                // the same callbacks.
                if (!isOpenAreaFilter) {
                    areaXpopup = XPopup.Builder(mActivity).atView(ll_area)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow() {
                                    isOpenAreaFilter = true
                                    img_area.setImageResource(R.mipmap.map_filter_up)
                                }

                                override fun onDismiss() {
                                    isOpenAreaFilter = false
                                    img_area.setImageResource(R.mipmap.map_filter_down)
                                }
                            }).asCustom(XpopupAreaFilter(mActivity, listArea, adcode, nearBy, 1).apply { setslectitem(this@HomeForSearchCourseListActivity) }) as XpopupAreaFilter
                    areaXpopup.show()
                } else {
                    if (isOpenAreaFilter) {
                        areaXpopup.dismiss()
                    }
                }
            }
            //年龄
            R.id.ll_age -> {
                // Same toggle as the area popup; agePosition makes the popup reopen on the last
                // age choice.
                if (!isOpenAgeFilter) {
                    ageXpopup = XPopup.Builder(mActivity).atView(ll_age)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow() {
                                    isOpenAgeFilter = true
                                    img_age.setImageResource(R.mipmap.map_filter_up)
                                }

                                override fun onDismiss() {
                                    isOpenAgeFilter = false
                                    img_age.setImageResource(R.mipmap.map_filter_down)
                                }
                            }).asCustom(XpopupSingleFilter(mActivity, "年龄", agePosition).apply { setslectitem(this@HomeForSearchCourseListActivity) }) as XpopupSingleFilter
                    ageXpopup.show()
                } else {
                    if (isOpenAgeFilter) {
                        ageXpopup.dismiss()
                    }
                }
            }
            //课程分类
            R.id.ll_course -> {
                // Same toggle again; listCourse and leftPosition give the popup the loaded
                // categories and the last column used.
                if (!isOpenCourseFilter) {
                    courseXpopup = XPopup.Builder(mActivity).atView(ll_course)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow() {
                                    isOpenCourseFilter = true
                                    img_course.setImageResource(R.mipmap.map_filter_up)
                                }

                                override fun onDismiss() {
                                    isOpenCourseFilter = false
                                    img_course.setImageResource(R.mipmap.map_filter_down)
                                }
                            }).asCustom(XpopupCourseFilter(mActivity, listCourse, leftPosition).apply { setslectitem(this@HomeForSearchCourseListActivity) }) as XpopupCourseFilter
                    courseXpopup.show()
                } else {
                    if (isOpenCourseFilter) {
                        courseXpopup.dismiss()
                    }
                }
            }
            R.id.img_back -> {
                finish()
            }
            R.id.img_amap -> {
                // The map screen opens only when both location permissions are granted; otherwise
                // a toast is shown instead.
                RxPermissions(mActivity)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe {
                            if (it) {
                                startActivity(Intent(mActivity, AMapActivity::class.java))
                            } else {
                                ToastyUtil.showToast("未开启定位权限无法使用地图服务")
                            }
                        }
            }
        }
    }

    // Handles both first pages and load-more pages, told apart by pageNum. With pageSize 20, page
    // 1 returning 20 items keeps load-more on. Page 2 returning 7 items appends them, adds the
    // no-more footer and turns load-more off.
    override fun GetCourseSearch(responseBean: BaseResponseBean<List<CourseBean>>) {
        if (responseBean.code == 0) {
            // A first page wipes the old rows and footer and turns load-more back on, since a
            // previous filter may have turned it off.
            if (pageNum == 1) {
                adapter.data.clear()
                adapter.removeAllFooterView()
                smartrefresh.setEnableLoadMore(true)
                adapter.notifyDataSetChanged()
            }
            // Only an empty first page shows the empty view. An empty later page falls through,
            // adds nothing and, since 0 differs from pageSize, ends paging.
            if (responseBean.data.isEmpty() && pageNum == 1) {
                adapter.setEmptyView(getEmptyView())
            } else {
                adapter.addData(responseBean.data)
                if (pageNum != 1) {
                    smartrefresh.finishLoadMore()
                }
                if (responseBean.data.size != pageSize) {
                    val view = LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
                    adapter.addFooterView(view)
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        } else if (pageNum != 1) {
            // A failed load-more page is undone so pageNum matches the rows shown. A failed first
            // page leaves the list as AfterFilterRequest cleared it.
            pageNum--
            smartrefresh.finishLoadMore()
        }
    }

    // Starts the first course search. The extras Id and Name come from startActivity below: Name
    // becomes the search caption, and Id picks the category whose first sub-tag is marked
    // selected, shown in the tag row and searched.
    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        if (responseBean.code == 0) {
            listCourse = responseBean.data as MutableList<CourseClassify>
            val bean = intent.extras
            val id = bean?.getString("Id")
            val name = bean?.getString("Name")
            tv_search_content.text = name
            // If no category matches Id, no tags are shown and no search is started.
            for (item in listCourse.filter { it.id == id }) {
                item.secondTagViews[0].isSelect = true
                searchTagAdapter.setNewData(item.secondTagViews)
                tagId = searchTagAdapter.data[0].id
                mPresenter?.GetCourseSearch(ageRange, adcode, citycode, "", pageNum.toString(), pageSize.toString(), priceType, item.secondTagViews[0].id)
            }
        }
    }

    // On a failed response listArea keeps its previous value.
    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if (responseBean.code == 0)
            listArea = responseBean.data
    }

    // Puts the chosen sub-tag first in its category's tag row, selected, and searches with it. For
    // example, with row [A, B, C] and position 2 picking C, C is removed and a new selected entry
    // is inserted at 0, giving [C, A, B]. The new entry is built from the callback's arguments.
    override fun selectCourseItem(courseId: String, courseName: String, Pid: String, pName: String, position: Int, leftPosition: Int) {
        tv_search_content.text = pName
        this.leftPosition = leftPosition
        tagId = courseId
        for (item in listCourse.filter { it.id == Pid }) {
            val list = item.secondTagViews
            for (item in item.secondTagViews) {
                item.isSelect = false
            }
            // This edits the list held inside listCourse itself, so the new order stays for later
            // uses of that category.
            list.removeAt(position)
            list.add(0, SecondTagView(courseId, courseName, Pid, pName, true))
            Rv_tag.scrollToPosition(0)
            searchTagAdapter.setNewData(list)
        }
        AfterFilterRequest()
    }


    // Stores the area code, shows the area name in the accent colour and restarts the search.
    override fun selectAreaItem(adcode: String, lng: LatLng, areaName: String) {
        this.adcode = adcode
        tv_area.text = areaName
        tv_area.setTextColor(Color.parseColor("#FF00D2A5"))
        AfterFilterRequest()
    }

    // Only remembers the choice so the next area popup opens on it; no search is started and
    // nearBy is not part of the search request.
    override fun selectNearByItem(nearby: String) {
        this.nearBy = nearby
    }

    private var agePosition = 0
    // Positions map to ageRange as position minus one, with 0 giving the empty "all" value.
    // Position 3 sends "2". A position outside 0 to 6 keeps the previous ageRange, but the search
    // still restarts.
    override fun selectAgeItem(position: Int, des: String) {
        agePosition = position
        // The 全部 choice puts back the default caption and neutral colour; any other choice shows
        // its label highlighted.
        if (des == "全部") {
            tv_age.text = "年龄"
            tv_age.setTextColor(Color.parseColor("#ff333333"))
        } else {
            tv_age.text = des
            tv_age.setTextColor(Color.parseColor("#FF00D2A5"))
        }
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

    private var pricePosition = 0
    // Uses the same mapping as selectAgeItem: position 0 gives an empty priceType and position 4
    // sends "3".
    override fun selectPriceItem(position: Int, des: String) {
        pricePosition = position
        if (des == "全部") {
            tv_course_price.text = "全部"
            tv_course_price.setTextColor(Color.parseColor("#ff333333"))
            priceType = ""
        } else {
            tv_course_price.text = des
            tv_course_price.setTextColor(Color.parseColor("#FF00D2A5"))
        }
        when (position) {
            0 -> {
                priceType = ""
            }
            1 -> {
                priceType = "0"
            }
            2 -> {
                priceType = "1"
            }
            3 -> {
                priceType = "2"
            }
            4 -> {
                priceType = "3"
            }
            5 -> {
                priceType = "4"
            }
            6 -> {
                priceType = "5"
            }
        }
        AfterFilterRequest()
    }

    // Inflates a new view on every call; it is shown by GetCourseSearch when the first page is
    // empty.
    fun getEmptyView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_search_course, null)
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Hides the spinner that AfterFilterRequest shows, in addition to the base class's own
        // handling.
        spin_kit.visibility = View.GONE
    }

    // Every filter change goes through here: it resets to page 1 and clears rows at once so stale
    // results vanish. It then shows the spinner and searches with all current filter fields.
    private fun AfterFilterRequest() {
        pageNum = 1
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        spin_kit.visibility = View.VISIBLE
        mPresenter?.GetCourseSearch(ageRange, adcode, citycode, "", pageNum.toString(), pageSize.toString(), priceType, tagId)
    }


    // Set only from the popup callbacks; they decide whether a header tap opens or closes its
    // popup.
    private var isOpenAgeFilter = false
    private var isOpenAreaFilter = false
    private var isOpenCourseFilter = false

    // Assigned when a popup is first opened. The dismiss branches run only after a flag became
    // true in onShow, so the matching field is set by then.
    private lateinit var areaXpopup: XpopupAreaFilter
    private lateinit var ageXpopup: XpopupSingleFilter
    private lateinit var courseXpopup: XpopupCourseFilter

    companion object {
        /**
         * The "Id" and "Name" keys must match what GetCoursecategory reads from the extras.
         */
        fun startActivity(Id: String, Name: String, context: Context) {
            val intent = Intent(context, HomeForSearchCourseListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("Id", Id)
            bundle.putString("Name", Name)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
