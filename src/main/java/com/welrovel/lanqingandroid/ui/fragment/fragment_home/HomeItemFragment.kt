/*
 * Shows a two-column grid of courses for one tag, paging through results as the user pulls to load
 * more. The tag "00" selects nearby courses: the fragment asks for location permission, takes a
 * single location fix, stores its coordinates, and then requests nearby courses. Any other tag
 * requests courses by tag with the fixed city code. pageNum is shared state: the load-more
 * listener increments it, and the result callbacks read it to tell the first page from later ones,
 * or decrement it on failure. initListener uses adapter, so lazyLoad must have created the adapter
 * first.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_home

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.home_contract.GetHomeItemContract
import com.welrovel.lanqingandroid.mvp.presenter.home_presenter.GetHomeItemPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.util.PermissionUtil

class HomeItemFragment:BaseMvpFragment<GetHomeItemContract.View, GetHomeItemPresenter>(), GetHomeItemContract.View, AMapLocationListener{

    lateinit var adapter: HomeCourseAdapter
    /**
     * Holds the last successful location fix from onLocationChanged.
     */
    private var amapLocation: AMapLocation? = null
    lateinit var mLocationOption: AMapLocationClientOption

    private lateinit var tagId: String//标签id
    /**
     * 1-based page index. Only the load-more listener raises it, and only a failed request lowers
     * it.
     */
    private var pageNum = 1
    private var pageSize = 30
    private var cityCode = "330200"

    companion object {
        /**
         * Passes the tag through the arguments Bundle under "tagId", where onCreate reads it back.
         */
        fun newInstance(tagId: String): HomeItemFragment {
            val fragment = HomeItemFragment()
            val args = Bundle()
            args.putString("tagId", tagId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = arguments?.getString("tagId").toString()
    }

    //定位服务
    lateinit var mlocationClient:AMapLocationClient
    override fun onDestroy() {
        super.onDestroy()
        // The client exists only after the "00" path was taken and permission was granted, so an
        // unconditional call could hit an uninitialized lateinit.
        if(this::mlocationClient.isInitialized){
            mlocationClient.onDestroy()
        }
    }

    override fun createPresenter(): GetHomeItemPresenter = GetHomeItemPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_home_item

    /**
     * Builds a fresh empty adapter, then starts either the location flow or the first tag request
     * for page 1.
     */
    override fun lazyLoad() {
        adapter = HomeCourseAdapter(mutableListOf())//课程普通样式

        requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.Rv).adapter = adapter

        if(tagId.equals("00")){
            initLocation()//定位
        }else{ //标签检索课程
            mPresenter?.getCoursesByTagId(cityCode,pageNum.toString(), pageSize.toString(), tagId)
        }
    }

    override fun initListener() {
        super.initListener()
        // Opens the detail screen using the id of the tapped item's CourseBean.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val courseBean: CourseBean = adapter.data[position] as CourseBean
            CourseDetailActivity.startActivity(courseBean.id, mActivity)
        }


        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener {
            // The page is incremented before the request. A failed response decrements it again,
            // so the next pull retries the same page.
            pageNum++
            if(tagId.equals("00")){
                // Reads the coordinates that onLocationChanged saved under "curlat" and "curlng"
                // in the "address" preferences.
                val address = SPUtils.getInstance("address")
                //附近课程
                mPresenter?.nearByCourseList(pageNum, pageSize, address.getString("curlat"), address.getString("curlng"),  "2000")
            }else{
                mPresenter?.getCoursesByTagId(cityCode, pageNum.toString(), pageSize.toString(), tagId)
            }
        }
    }


    /**
     * 定位 定位结果 解析定位结果，
     */
    private fun initLocation() {
        // Both permissions are requested together, and the callback gets one combined granted
        // flag.
        RxPermissions(mActivity).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe{ granted ->
                if (granted) {
                    // The client and its options are created only on grant. Once location is set
                    // to true, the client delivers one result to onLocationChanged and then stops.
                    mlocationClient = AMapLocationClient(mActivity)
                    mLocationOption = AMapLocationClientOption()
                    //设置定位监听
                    mlocationClient.setLocationListener(this)
                    //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    //单次定位
                    mLocationOption.setOnceLocation(true)
                    //设置定位参数
                    mlocationClient.setLocationOption(mLocationOption)
                    mlocationClient.startLocation() //启动定位
                } else {
                    // Without permission, the grid's empty view shows a layout whose tv_location
                    // link opens the permission settings.
                    val footView = LayoutInflater.from(mActivity).inflate(R.layout.empty_no_location, null)
                    val tvLocation = footView.findViewById<TextView>(R.id.tv_location)
                    tvLocation.setOnClickListener {
                        //跳转到权限设置
                        PermissionUtil.gotoPermission(mActivity)
                    }
                    adapter.setEmptyView(footView)
                }
            }
    }

    /**
     * 获取所有已发布标签经纬度课程(根据标签ID获取课程)
     */
    override fun getCoursesByTagId(responseBean: BaseResponseBean<MutableList<CourseBean>>) {
        // On success, an empty first page shows the default empty view. Otherwise, the items are
        // appended.
        if (responseBean?.code == 0) {
            if (responseBean.data.isEmpty() && pageNum == 1) {
                //展示默认文字
                val emptyView = EmptyHelpView.getEmptyHomeView(mActivity)
                adapter.setEmptyView(emptyView)
            } else {
                adapter.addData(responseBean.data)
                // Only later pages come from a load-more gesture, so only they need that gesture
                // finished.
                if (pageNum != 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()//加载完成
                }
                // The list is ended by an empty page, or by a short page after the first. For
                // example, with pageSize 30, page 2 returning 12 items ends loading. On page 1, a
                // short non-empty list does not trigger this.
                if (responseBean.data.isEmpty() || (responseBean.data.size != pageSize && pageNum != 1)) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMoreWithNoMoreData()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setNoMoreData(true) //false -> 有数据 true ->没数据
                    //数据全部加载完毕
                    val footView = LayoutInflater.from(mActivity).inflate(R.layout.footer_view, null, false)
                    // After the end, a footer view is added and the refresh layout's own footer
                    // height is set to 0.
                    adapter.addFooterView(footView)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setFooterHeight(0.0F)
                }
            }
        } else if (pageNum != 1) {
            // Undoes the increment from the load-more listener and reports the load as failed. A
            // failed first page changes nothing.
            pageNum--
            requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore(false)
        }
    }


    /**
     * 获取周边课程
     */
    override fun nearByCourseList(responseBean: BaseResponseBean<MutableList<CourseBean>>) {
        // Follows the same paging rules as getCoursesByTagId. The only difference is that the
        // empty first page shows a nearby-specific message.
        if (responseBean?.code == 0) {
            if (responseBean.data.isEmpty() && pageNum == 1) {
                val emptyView = EmptyHelpView.getEmptyHomeView(mActivity)
                val emptyMessageTv = emptyView.findViewById<TextView>(R.id.tv_content)
                emptyMessageTv.text = "附近无课程"
                adapter.setEmptyView(emptyView)
            } else {
                adapter.addData(responseBean.data)
                if (pageNum != 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()//加载完成
                }
                if (responseBean.data.isEmpty() || (responseBean.data.size != pageSize && pageNum != 1)) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMoreWithNoMoreData()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setNoMoreData(true) //false -> 有数据 true ->没数据
                    //数据全部加载完毕
                    val footView = LayoutInflater.from(mActivity).inflate(R.layout.footer_view, null, false)
                    adapter.addFooterView(footView)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setFooterHeight(0.0F)
                }
            }
        } else if (pageNum != 1) {
            pageNum--
            requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore(false)
        }
    }


    /**
     * 定位回调
     */
    override fun onLocationChanged(amaplocation: AMapLocation?) {
        if (amaplocation != null) {
            // An error code of 0 is treated as a successful fix. Any other code leaves the stored
            // coordinates unchanged.
            if (amaplocation.getErrorCode() == 0) {
                // The coordinates are stored as strings, so later nearby pages reuse this fix
                // instead of locating again.
                SPUtils.getInstance("address").put("curlat", amaplocation.latitude.toString())
                SPUtils.getInstance("address").put("curlng", amaplocation.longitude.toString())
                Log.d("Location_ok",  " latitude"+amaplocation.latitude+"   longitude"+amaplocation.longitude+"  city"+amaplocation.city+"    adCode"+amaplocation.adCode+"   cityCode"+amaplocation.cityCode)
                // The first nearby request uses the current pageNum, which is 1 unless load-more
                // already ran.
                amapLocation = amaplocation

                //获取附近课程
                mPresenter?.nearByCourseList(pageNum, pageSize, amaplocation.latitude.toString(), amaplocation.longitude.toString(), "2000")
            } else {
                //展示默认文字
                val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_no_location, null)
                val emptyMessageTv = emptyView.findViewById<TextView>(R.id.tv_content)
                emptyMessageTv.text = "定位失败"

                // The settings link is hidden here because permission was granted and the fix
                // itself failed.
                val tvLocation = emptyView.findViewById<TextView>(R.id.tv_location)
                tvLocation.visibility = View.GONE
                adapter.setEmptyView(emptyView)
            }
        }
    }

}
