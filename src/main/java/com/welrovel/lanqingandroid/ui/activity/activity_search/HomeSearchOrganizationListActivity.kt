/*
 * Shows a paged list of stores matching a search text passed in the starting intent, and lets the
 * user narrow it by area and by course category through drop-down popups. initData reads the saved
 * coordinates, sets up the list and sends three presenter requests, which the presenter answers
 * through getstoreSearch, GetArea and GetCoursecategory. Every search request is built from the
 * same shared fields, so a filter change only updates a field and calls AfterFilterRequest to
 * reload from page one. Load-more raises pageNum before requesting, and getstoreSearch lowers it
 * again when a later page fails.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchOrganizationAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.search_contract.GetHomeSearchOrganizationContract
import com.welrovel.lanqingandroid.mvp.presenter.search_presenter.GetHomeSearchOrganizationPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter

import kotlinx.android.synthetic.main.activity_homesearchorganizationlist.*

class HomeSearchOrganizationListActivity : BaseMvpActivity<GetHomeSearchOrganizationContract.View, GetHomeSearchOrganizationPresenter>(), GetHomeSearchOrganizationContract.View, View.OnClickListener, XpopupAreaFilter.SelectAreaItemListner, XpopupCourseFilter.SelectCourseItemListner {
    private lateinit var adapter: SearchOrganizationAdapter
    // Set true and false only inside the popup's show and dismiss callbacks, so it tracks whether
    // the popup is really on screen, not whether show was called.
    private var isOpenAreaFilter = false
    private var isOpenCourseFilter = false
    private lateinit var areaXpopup: XpopupAreaFilter
    private lateinit var courseXpopup: XpopupCourseFilter
    private lateinit var rxPermissions: RxPermissions
    // One-based page number; the value 1 tells getstoreSearch to replace the list instead of
    // appending to it.
    private var pageNum = 1
    private var curLat = ""
    private var curLng = ""

    //商家标签
    private var tagId = ""

    // A response holding fewer items than this is taken as the last page.
    private val pageSize = 20

    /////////////////筛选布局/////////////////////
    private var cityCode: String = "330200"
    private var areaCode: String = ""
    private var nearBy: String = "1000M"
    // Filled by GetArea and GetCoursecategory; a popup opened before those responses arrive is
    // built with the empty lists.
    private var listArea = listOf<AreaBean>()
    private var listCourse = listOf<CourseClassify>()

    override fun finish() {
        super.finish()
        // Runs after every finish, so the back button and the search bar both leave with the same
        // animation.
        overridePendingTransition(R.anim.search_in, R.anim.search_out)
    }

    override fun createPresenter(): GetHomeSearchOrganizationPresenter {
        return GetHomeSearchOrganizationPresenter()
    }

    override fun initData() {
        // The shown text is also the keyword sent with every later request, so the keyword cannot
        // drift from what the user sees.
        tv_search_content.text = intent.getStringExtra("content")
        curLat = SPUtils.getInstance("address").getString("curlat")
        curLng = SPUtils.getInstance("address").getString("curlng")
        Rv.layoutManager = LinearLayoutManager(mActivity)
        adapter = SearchOrganizationAdapter(mutableListOf())
        Rv.adapter = adapter
        // The first request goes out with page 1 and with areaCode and tagId still empty.
        mPresenter?.getstoreSearch(areaCode, cityCode, curLat, curLng, tv_search_content.text.toString(), pageNum.toString(), pageSize.toString(), tagId)
        mPresenter?.GetArea(cityCode)
        mPresenter?.GetCoursecategory()
    }

    override fun getstoreSearch(responseBean: BaseResponseBean<MutableList<StoreSimpleInfoView>>) {
        if (responseBean.code == 0) {
            // A first page resets the footer and turns load-more back on, since an earlier short
            // page may have turned it off.
            if (pageNum == 1) {
                adapter.data.clear()
                adapter.removeAllFooterView()
                smartrefresh.setEnableLoadMore(true)
                adapter.notifyDataSetChanged()
                // The layout animation runs only when there are rows to animate.
                if (responseBean.data.isNotEmpty())
                    Rv.scheduleLayoutAnimation()
            }
            if (responseBean.data.isEmpty() && pageNum == 1) {
                adapter.setEmptyView(EmptyHelpView.getEmptyOrganization(mActivity))
            } else {
                adapter.addData(responseBean.data)
                if (pageNum != 1) smartrefresh.finishLoadMore() //关闭加载更多动画
                //当前数据小于页面容量时，提示用户没有更多数据了
                if (responseBean.data.size != pageSize) {
                    adapter.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false))
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        } else if (pageNum != 1) {
            // A failed later page steps the counter back, so the next load-more asks for the same
            // page again. A failed first page leaves the list as it was.
            pageNum--
            smartrefresh.finishLoadMore(false)
        }
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        img_amap.setOnClickListener(this)
        ll_area.setOnClickListener(this)
        ll_course.setOnClickListener(this)
        // The lambda parameter shadows the field, so the row is read through this.adapter;
        // position indexes adapter.data directly.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // clicked item view
                2131362451 -> {
                    val intent = Intent(mActivity, OrganizationDetailActivty::class.java)
                    intent.putExtra("ORGANIZATION", this.adapter.data[position].id)
                    startActivity(intent)
                }
            }
        }
        //上拉加载更多监听
        smartrefresh.setOnLoadMoreListener {
            // Raised before the request; getstoreSearch lowers it again if the response code is
            // not 0.
            pageNum++
            mPresenter?.getstoreSearch(areaCode, cityCode, curLat, curLng, tv_search_content.text.toString(), pageNum.toString(), pageSize.toString(), tagId)
        }
    }

    /*
         点击事件实现
   */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.ll_search -> {
                finish()
            }
            R.id.img_amap -> {
                // The map opens only when the request emits true, which RxPermissions does only if
                // both location permissions are granted.
                rxPermissions = RxPermissions(mActivity as Activity)
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe { aBoolean ->

                            if (aBoolean) {
                                //同意定位权限  开启高德地图模式
                                startActivity(Intent(mActivity, AMapActivity::class.java))
                            } else {
                                //未开启定位权限  给出提示
                                ToastyUtil.showToast("未开启定位权限无法使用地图服务")
                            }
                        }
            }
            R.id.ll_area -> {
                if (!isOpenAreaFilter) {
                    // A new popup is built on every open, seeded with the current listArea,
                    // areaCode and nearBy, so it shows the present selection.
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
                            .asCustom(XpopupAreaFilter(mActivity, listArea, areaCode, nearBy, 1).apply { setslectitem(this@HomeSearchOrganizationListActivity) }) as XpopupAreaFilter
                    areaXpopup.show()
                } else {
                    // The header acts as a toggle: a tap while the popup is showing dismisses it,
                    // and the onDismiss callback resets the flag and the arrow icon.
                    if (isOpenAreaFilter) areaXpopup.dismiss()
                }
            }
            R.id.ll_course -> {
                if (!isOpenCourseFilter) {
                    courseXpopup = XPopup.Builder(mActivity)
                            .atView(ll_course)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow() {
                                    isOpenCourseFilter = true
                                    img_course.setImageResource(R.mipmap.map_filter_up)
                                }

                                override fun onDismiss() {
                                    isOpenCourseFilter = false
                                    img_course.setImageResource(R.mipmap.map_filter_down)
                                }
                            })
                            .asCustom(XpopupCourseFilter(mActivity, listCourse, 0).apply { setslectitem(this@HomeSearchOrganizationListActivity) }) as XpopupCourseFilter
                    // Same toggle pattern as the area popup, using its own flag and arrow icon.
                    courseXpopup.show()
                } else {
                    if (isOpenCourseFilter) courseXpopup.dismiss()
                }

            }
        }
    }

    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        if (responseBean.code == 0) {
            var list = responseBean.data as MutableList<CourseClassify>
            // An extra catch-all entry is appended after the server's categories before the list
            // is stored for the course popup.
            list.add(CourseClassify("", "全部分类", mutableListOf(), 0, false))
            listCourse = list
        }
    }

    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if (responseBean.code == 0) {
            listArea = responseBean.data
        }
    }

    override fun selectCourseItem(courseId: String, courseName: String, pId: String, pName: String, position: Int, leftPosition: Int) {
        // The chosen id now goes with every later request, including load-more pages, until
        // another course is picked.
        tagId = courseId
        tv_course.text = courseName
        // The highlight colour marks a header whose filter has been set.
        tv_course.setTextColor(Color.parseColor("#FF00D2A5"))
        AfterFilterRequest()
    }

    override fun selectAreaItem(adcode: String, lng: LatLng, areaName: String) {
        // The code is sent as the area filter; the search still uses the stored curLat and curLng.
        areaCode = adcode
        tv_area.text = areaName
        tv_area.setTextColor(Color.parseColor("#FF00D2A5"))
        AfterFilterRequest()
    }

    override fun selectNearByItem(nearby: String) {
    }

    private fun AfterFilterRequest() {
        // Resetting to 1 makes getstoreSearch clear the old rows and re-enable load-more before
        // showing the filtered results.
        pageNum = 1
        mPresenter?.getstoreSearch(areaCode, cityCode, curLat, curLng, tv_search_content.text.toString(), pageNum.toString(), pageSize.toString(), tagId)
    }

    //布局ID
    override fun getLayoutId(): Int {
        return R.layout.activity_homesearchorganizationlist
    }

    //gif关闭
    override fun dismissLoading() {
        super.dismissLoading()
        // The page's own loading spinner is hidden after the base class has done its own handling.
        spin_loading.visibility = View.GONE
    }
}
