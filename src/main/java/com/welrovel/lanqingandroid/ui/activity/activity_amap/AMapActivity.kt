/*
 * Shows a map that locates the device once, centers the camera there, and searches for stores
 * around the map center, by keyword, by area code or by course category. A successful fix in
 * onLocationChanged sets latLng, adcode and centerLatLng, then asks the presenter for areas and
 * course categories, which feed the two filter popups. Each search clears the map, redraws the
 * center marker and calls the presenter's GetstoreSearchByDistance. Its response callback turns
 * each group key into a LatLng and draws markers titled by list index, which onMarkerClick maps
 * back to organizationList. Several lateinit fields are set only by later callbacks, so code that
 * reads them first checks isInitialized or waits for those callbacks.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_amap

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.appcompat.widget.AppCompatTextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.InfoWindowAdapter
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.SecondTagView
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationBean
import com.welrovel.lanqingandroid.bean.organization_bean.RepeatPlaceStoreView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.amap_contract.AMapContract
import com.welrovel.lanqingandroid.mvp.presenter.amap_presenter.AMapPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.util.MapUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter
import com.welrovel.lanqingandroid.xpopup.xpopup_organization.XpopupBottomOrganizationMore
import com.welrovel.lanqingandroid.xpopup.xpopup_organization.XpopupBottomOrganizationOne

import kotlinx.android.synthetic.main.activity_amap.*

class AMapActivity : BaseMvpActivity<AMapContract.View, AMapPresenter>(), AMapContract.View,
    View.OnClickListener, AMap.OnMapLoadedListener, AMapLocationListener,
    AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,XpopupAreaFilter.SelectAreaItemListner,XpopupCourseFilter.SelectCourseItemListner {


    // Search center: first set to the located position, then replaced by the camera target each
    // time the camera stops moving.
    private lateinit var centerLatLng: LatLng
    // Device position from the last successful fix; the locate-me button only shows a toast until
    // this is set.
    private lateinit var latLng: LatLng
    // True while the area popup is showing, set by that popup's onShow/onDismiss, so a second tap
    // on ll_filter_area dismisses it instead of building another.
    private var isOpenFilterarea: Boolean = false
    private var isOpenFiltercourse: Boolean = false
    //高德地图
    private lateinit var amap: AMap
    private var mMarker: Marker? = null
    // Marker pinned to the screen center; it is created again by addMarkerInScreenCenter after
    // every amap.clear(), since clearing removes it.
    private lateinit var screenMarker: Marker

    //定位相关属性
    private lateinit var mlocationClient: AMapLocationClient
    // Configured in initData for a single high-accuracy fix.
    private lateinit var mLocationOption: AMapLocationClientOption

    //区域筛选
    private lateinit var listArea : List<AreaBean>

    //课程分类
    private lateinit var listCourse : List<CourseClassify>

    // Built anew each time it opens, so it always receives the current listArea, adcode and
    // nearby.
    private lateinit var popupArea : XpopupAreaFilter
    private lateinit var popupCourse : XpopupCourseFilter

    // Area code from the device fix, later overwritten by the area picked in the filter; the area
    // popup will not open until it is set.
    private lateinit var adcode : String

    // 1 marks a keyword search, 0 a search around the map center; only a keyword search moves the
    // camera to the first result.
    private var searchType = 0;//0代表定位

    // Distance key; "1000M", "2000M" and "3000M" each pick a zoom helper and the area code "1",
    // "2" or "3" sent with a center search.
    private  var nearby = "1000M"
    // Circle radius in meters, kept in step with nearby by selectNearByItem.
    private  var radius = 1000.0


   // Stores grouped by place; each group's index here is the title of its marker, which
   // onMarkerClick parses back to find the group.
   private lateinit var organizationList : List<RepeatPlaceStoreView>

    override fun getLayoutId() = R.layout.activity_amap

    override fun createPresenter(): AMapPresenter = AMapPresenter()


    // On each finger-down, hides the soft keyboard when ViewUtil judges the touch to be outside
    // the focused view, then passes the event on unchanged so normal touch handling still runs.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapview.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapview.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapview.onPause()


    }


    // mlocationClient is created in initData, so this assumes initData has run before the activity
    // is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapview.onDestroy()
        //定位销毁
        mlocationClient.onDestroy()
    }

    // amap is assigned here, and initListener and the location callback both read it, so it has to
    // be set before they run.
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)


        mapview.onCreate(savedInstanceState)
        amap = mapview.map
        amap.setOnMapLoadedListener(this)
        amap.uiSettings.isZoomControlsEnabled = false
        // A negative bottom margin shifts the map logo down by 100.
        amap.uiSettings.setLogoBottomMargin(-100)
        //创建infoWindow
        amap.setInfoWindowAdapter(InfoWindowAdapter(getMContext()))
    }


    // Starts the one-shot location request; the result arrives in onLocationChanged, which then
    // starts the area and category requests.
    override fun initData() {
        //区域
        listArea = emptyList()
        //课程
        listCourse = ArrayList()

        //机构列表
        organizationList = ArrayList()


        mlocationClient = AMapLocationClient(this)

       //初始化定位参数
        mLocationOption = AMapLocationClientOption()

        //设置定位监听
        mlocationClient.setLocationListener(this);

        // //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        // With a single fix the camera is centered once and is not pulled back while the user
        // pans.
        mLocationOption.isOnceLocation = true
        mlocationClient.setLocationOption(mLocationOption)
        mlocationClient.startLocation()
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(this)
        cv_location_me.setOnClickListener(this)
        ll_filter_area.setOnClickListener(this)
        ll_filter_course.setOnClickListener(this)
        // The red-package button goes through the singleClick helper rather than a plain click
        // listener.
        img_redpackage.singleClick(this)


        // 绑定Marker被点击事件
        amap.setOnMarkerClickListener(this);

        //绑定地图移动监听事件
        amap.setOnCameraChangeListener(this)
        //绑定InfoWindow点击事件
        amap.setOnInfoWindowClickListener(object : AMap.OnInfoWindowClickListener{
            // Tapping the center marker's info window searches around the current map center:
            // clear the map, draw a circle of radius, zoom by nearby, request stores, then redraw
            // the center marker that clear removed.
            override fun onInfoWindowClick(marker : Marker?) {
                //点击后,清除标记点
                searchType = 0
                // clear() drops every marker and circle, including screenMarker, which is why
                // addMarkerInScreenCenter runs at the end.
                amap!!.clear()

                organizationList!!.toMutableList().clear()


                //圆形渲染
                amap.addCircle(CircleOptions().center(MapUtil.getMapCenterPoint(mapview,amap)).radius(radius)
                    .fillColor(
                        Color.parseColor("#2E00D2A5")
                    ).strokeColor(
                        Color.parseColor("#2E00D2A5")
                    ).strokeWidth(0f))


                // A nearby value other than the three keys matches no branch, so the camera is
                // left where it is.
                when(nearby){
                    "1000M" ->{

                        MapUtil.moveMap(amap,MapUtil.getMapCenterPoint(mapview,amap))

                    }
                    "2000M" -> {

                        MapUtil.moveMap2k(amap, MapUtil.getMapCenterPoint(mapview,amap))

                    }
                    "3000M" -> {


                        MapUtil.moveMap3k(amap, MapUtil.getMapCenterPoint(mapview,amap))


                    }

                }
                var area = ""
                // Example: nearby "2000M" gives area "2"; any other value falls back to "1", while
                // the circle above still uses radius.
                when(nearby){
                    "1000M" ->{
                        area = "1"
                    }
                    "2000M" -> {
                        area = "2"
                    }
                    "3000M" -> {
                        area = "3"
                    }
                    else ->{
                        area = "1"
                    }

                }
                // centerLatLng exists only after the first fix or camera stop; before that a toast
                // asks the user to wait and no request is sent.
                if(this@AMapActivity::centerLatLng.isInitialized){
                    // Across the calls in this class, the first argument carries an area code, the
                    // second a city code, the sixth a keyword and the seventh a course id; this
                    // one sends only the center coordinates and the distance code.
                    mPresenter?.GetstoreSearchByDistance("","",centerLatLng.latitude,centerLatLng.longitude,area,"","")

                }else{
                    ToastyUtil.showToast("请等待地图初始化")
                }




                addMarkerInScreenCenter()

            }

        })

        // Handles the keyboard's search action; other actions return false and are left to the
        // default handling.
        et_name.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a toast but still returns true, so the search action is
                    // consumed either way.
                    if(!TextUtils.isEmpty(et_name.text.toString())){
                        searchType = 1
                        // Keyword search sends the city code stored under "citycode" in the
                        // "address" preferences, with zero coordinates, so results are not tied to
                        // the map center.
                        mPresenter?.GetstoreSearchByDistance("",SPUtils.getInstance("address").getString("citycode"),0.0,0.0,"",et_name.text.toString(),"")
                        amap.clear()
                        organizationList.toMutableList().clear()
                        addMarkerInScreenCenter()

                    }else{
                        ToastyUtil.showToast("请输入内容")
                    }


                    return true
                }
                return false
            }
        })

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back -> {finish()}
            R.id.cv_location_me ->{

                // latLng is set only by a successful fix, so before that the button just shows a
                // toast.
                if(this::latLng.isInitialized){
                    MapUtil.moveMapDetail(amap,latLng)
                }else{
                    ToastyUtil.showToast("请等待定位")
                }


            }
            R.id.ll_filter_area -> {

                // Three cases: an open popup is dismissed; with no adcode yet a toast is shown;
                // otherwise a new popup is built and shown.
                if(isOpenFilterarea){
                    popupArea.dismiss()
                }else if(!this::adcode.isInitialized){
                    ToastyUtil.showToast("请等待定位")
                }else if(!isOpenFilterarea){
                    // The popup is anchored to the filter bar, and its show/dismiss callbacks keep
                    // isOpenFilterarea and the filter bar styling in step.
                    popupArea = XPopup.Builder(getMActivity()).atView(ll_filter_area).setPopupCallback(object : SimpleCallback(){
                        override fun onShow() {
                            isOpenFilterarea = true
                            ViewUtil.changeMapFilterState(tv_filter_area,tv_filter_course,img_filter_area,img_filter_course,isOpenFilterarea,isOpenFiltercourse)
                        }

                        override fun onDismiss() {
                            isOpenFilterarea = false
                            ViewUtil.changeMapFilterState(tv_filter_area,tv_filter_course,img_filter_area,img_filter_course,isOpenFilterarea,isOpenFiltercourse)
                        }

                    }).asCustom(XpopupAreaFilter(getMActivity(),listArea,adcode,nearby)) as XpopupAreaFilter

                    // Registers this activity so the popup's choices arrive in selectAreaItem and
                    // selectNearByItem.
                    popupArea.setslectitem(this)

                  popupArea.show()
                }

            }

            R.id.ll_filter_course -> {

                if(isOpenFiltercourse){
                    popupCourse.dismiss()
                }else if(!isOpenFiltercourse){
                    popupCourse = XPopup.Builder(getMActivity()).atView(ll_filter_course).setPopupCallback(object : SimpleCallback(){
                        override fun onShow() {
                            isOpenFiltercourse = true
                            ViewUtil.changeMapFilterState(tv_filter_area,tv_filter_course,img_filter_area,img_filter_course,isOpenFilterarea,isOpenFiltercourse)

                        }

                        override fun onDismiss() {
                            isOpenFiltercourse = false
                            ViewUtil.changeMapFilterState(tv_filter_area,tv_filter_course,img_filter_area,img_filter_course,isOpenFilterarea,isOpenFiltercourse)
                        }

                    }).asCustom(XpopupCourseFilter(getMActivity(),listCourse)) as XpopupCourseFilter

                    // Course choices come back through selectCourseItem.
                    popupCourse.setslectitem(this)
                    popupCourse.show()

                }

            }
            R.id.img_redpackage -> {

                startActivity(Intent(mActivity,LqOptimizationActivity::class.java))
            }
        }
    }
    // Draws the first center marker once the map reports it has loaded.
    override fun onMapLoaded() {
        addMarkertoMap()

    }


    private fun addMarkertoMap() {

        addMarkerInScreenCenter()
    }


    /**
     * 在屏幕中心添加一个 Marker
     */
    private fun addMarkerInScreenCenter() {

        // The camera target is turned into screen pixels and the marker is pinned there, so it
        // keeps its screen spot while the map pans under it.
        var latLng = amap.cameraPosition.target
        val screenPosition = amap.projection.toScreenLocation(latLng)
        screenMarker = amap.addMarker(
                MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_center_marker))
                .snippet("点击搜索"))

        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y)
        // The info window shows the marker's snippet through InfoWindowAdapter; tapping that
        // window starts the center search in initListener.
        screenMarker.showInfoWindow()
    }


    // Each group gets a marker whose label is the store name when it holds one store, otherwise a
    // count such as 3 stores; the label view is rendered to a bitmap and used as the icon.
    private fun addOrganizationMarkers(organizationList : List<RepeatPlaceStoreView>){

        // One 300 ms scale-in animation from zero to full size, shared by all markers in this
        // pass.
        val animation = ScaleAnimation(0f,1f,0f,1f)
        animation.setInterpolator(LinearInterpolator())
        animation.setDuration(300)

        organizationList.forEachIndexed { index, it ->
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.custom_organization_marker_unselect, null)


            if(it.storeSimpleInfoViews!!.size == 1){
                view.findViewById<AppCompatTextView>(R.id.tv_organization_name).text = it.storeSimpleInfoViews[0].name
            }else{
                view.findViewById<AppCompatTextView>(R.id.tv_organization_name).text = "共"+it.storeSimpleInfoViews.size+"家机构"

            }
            val bitmap: Bitmap = MapUtil.convertViewToBitmap(view)


            // Title is the list index, e.g. the third group gets "2"; zIndex -1 keeps these
            // beneath markers with a higher zIndex.
            val marker = amap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(-1f).title(index.toString()).position(it.latLng))

            Log.d("addOrganizationMarkers",it.latLng.toString())

            marker.setAnimation(animation)
            marker.startAnimation()

            // Stores the marker on this.organizationList at the same index; the shown caller
            // passes that same list, so the indexes line up.
            this.organizationList[index].marker = marker
        }


    }

    /**
     * 对marker标注点点击响应事件
     */
    override fun onMarkerClick(marker: Marker): Boolean {

        // The center marker is created without a title, so clicks on it skip this block; returning
        // true for every marker consumes the click, so the SDK's default click handling does not
        // run.
        if(!marker.title.isNullOrEmpty()){
            //先把之前选中的变成未选中状态
            organizationList!!.forEachIndexed { index, it ->
                val view = LayoutInflater.from(getMContext()).inflate(R.layout.custom_organization_marker_unselect, null)

                if(it.storeSimpleInfoViews!!.size == 1){
                    view.findViewById<AppCompatTextView>(R.id.tv_organization_name).text = it.storeSimpleInfoViews[0].name
                }else{
                    view.findViewById<AppCompatTextView>(R.id.tv_organization_name).text = "共"+organizationList[index].storeSimpleInfoViews.size+"家机构"

                }
                val bitmap: Bitmap = MapUtil.convertViewToBitmap(view)
                organizationList!![index].marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }


            val view = LayoutInflater.from(getMContext()).inflate(R.layout.custom_organization_marker_select, null)
            // The title parsed back to an int is the group's index in organizationList, as set in
            // addOrganizationMarkers.
            if(organizationList!![marker.title.toInt()].storeSimpleInfoViews.size == 1){

                view.findViewById<AppCompatTextView>(R.id.tv_organization_select_name).text = organizationList!![marker.title.toInt()].storeSimpleInfoViews[0].name
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(MapUtil.convertViewToBitmap(view)))

                // A single-store group opens the one-store bottom popup; larger groups open the
                // list popup below.
                XPopup.Builder(getMActivity()).asCustom(XpopupBottomOrganizationOne(organizationList!![marker.title.toInt()].storeSimpleInfoViews[0],getMActivity())).show()


            }else{
                view.findViewById<AppCompatTextView>(R.id.tv_organization_select_name).text = "共"+organizationList!![marker.title.toInt()].storeSimpleInfoViews.size+"家机构"
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(MapUtil.convertViewToBitmap(view)))
                XPopup.Builder(getMActivity()).asCustom(XpopupBottomOrganizationMore(organizationList!![marker.title.toInt()].storeSimpleInfoViews,getMActivity())).show()


            }


            Log.d("title",marker.title)
        }

        return true
    }

    /**
     * 地图中心标记跳跃动画
     */
    private fun centerMarkerJumpAnimation() {


        // Computes a point 40 dp above the map center in screen pixels, converts it back to a
        // LatLng, and animates the center marker toward it.
        val mapProjection = amap.projection

        var point = mapProjection?.toScreenLocation(MapUtil.getMapCenterPoint(mapview,amap))
            if (point != null) {
                point.y = point.y - MapUtil.dip2px(getMContext(), 40f)
            }

        val target = amap.projection.fromScreenLocation(point);
        // 使用 TranslateAnimation 填写一个需要移动的目标点
        val animation = TranslateAnimation(target)
        // Trace: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives about 0.067 and 1
        // gives 0, so the marker rises, peaks halfway, and drops back to its start.
        animation.setInterpolator(Interpolator { input ->
            // 模拟重加速度的interpolator
            if (input < 0.5f) {
                0.5f - 2 * (0.5f - input) * (0.5f - input)
            } else {
                (0.5f - Math.sqrt((input - 0.5f).toDouble() * (1.5f - input))).toFloat()
            }
        });
        // 整个移动所需要的时间
        animation.setDuration(900)
        // 设置动画
        screenMarker.setAnimation(animation)
        // 开始动画
        screenMarker.startAnimation()
    }



    //定位
    override fun onLocationChanged(amaplocation: AMapLocation?) {
        // Null fixes and fixes with a nonzero error code only get logged; none of the dependent
        // fields are set.
        if(amaplocation!=null){
            if(amaplocation.errorCode == 0){
                //定位成功回调信息，设置相关消息

                latLng = LatLng(amaplocation.latitude,amaplocation.longitude)
                MapUtil.moveMapDetail(amap,latLng)
                //保存手机定位的区域代码
                adcode = amaplocation.adCode
                Log.d("Location_ok"," latitude${amaplocation.latitude}   longitude${amaplocation.longitude}  city${amaplocation.city}    adCode${amaplocation.adCode}   cityCode${amaplocation.cityCode}")

                centerLatLng = latLng
                // Area and category lists depend on the fix, so they are requested only here; the
                // presenter's answers land in GetArea and GetCoursecategory.
                mPresenter?.GetArea(amaplocation.adCode)
                mPresenter?.GetCoursecategory()
                tv_cityname.text = amaplocation.city



            }else{
                //定位失败
                Log.d("====>error",amaplocation.errorCode.toString() + "     " + amaplocation.errorInfo)
            }

        }
    }




    // Runs when panning or zooming stops: brings back the info window hidden in onCameraChange,
    // makes the new camera target the search center, and bounces the center marker.
    override fun onCameraChangeFinish(position: CameraPosition) {




        screenMarker.showInfoWindow()
        centerLatLng = position.target
        Log.d("屏幕中心坐标",position.target.toString())
        centerMarkerJumpAnimation()

    }

    // Hides the center marker's info window for the whole time the camera is moving.
    override fun onCameraChange(position: CameraPosition) {
        screenMarker.hideInfoWindow()
    }

    //接口回调

    override fun GetstoreSearchByDistance(responseBean: BaseResponseBean<OrganizationBean>) {

        // The no-results toast needs both lists empty; if only storeSimpleInfoViews has entries,
        // organizationList becomes the empty grouped list and no markers are drawn.
        if(responseBean.code == 0){
            if(responseBean.data.repeatPlaceStoreViews.isEmpty() && responseBean.data.storeSimpleInfoViews.isEmpty()){

                ToastyUtil.showToast("没有找到符合条件的机构")
            }else{
                organizationList =  responseBean.data.repeatPlaceStoreViews
                //经纬度转换成LatLng
                organizationList.forEach {
                    // groupKey holds longitude then latitude joined by a dash, e.g. "120.1-30.2"
                    // gives lat 30.2 and lng 120.1.
                    val latng = it.groupKey.split("-")
                    val lat = latng[1].toDouble()
                    val lng = latng[0].toDouble()

                    it.latLng = LatLng(lat,lng)

                }

                addOrganizationMarkers(organizationList)
                // Only a keyword search moves the camera, to the first group in the result.
                if(searchType == 1 && organizationList.isNotEmpty()){
                    MapUtil.moveMapForCity(amap, organizationList[0]!!.latLng)
                }



            }


        }

    }

    // A nonzero code leaves the previous listArea, empty at first, in place.
    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if(responseBean.code == 0){

            listArea = responseBean.data



        }
    }

    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {

        if(responseBean.code == 0){

            // Appends an "all categories" entry with an empty id at the end of the list returned
            // by the server.
            val list = responseBean.data as MutableList<CourseClassify>

            list.add(CourseClassify("","全部分类", ArrayList<SecondTagView>(),0,false))
            listCourse = list
        }
    }

    // Applies a chosen area: stores its code, relabels the filter, clears the map, searches by
    // area code alone and moves the camera to the point the popup passed.
    override fun selectAreaItem(adcode: String, lng: LatLng, areaname : String) {
        this.adcode = adcode
        tv_filter_area.text = "区域("+areaname+")"

        amap.clear()
        organizationList.toMutableList().clear()
        addMarkerInScreenCenter()

        mPresenter?.GetstoreSearchByDistance(adcode,"",0.0,0.0,"","","")

        MapUtil.moveMapforArea(amap, lng)


    }

    // Only updates nearby and radius; no search runs until the info window is tapped, and an
    // unknown value keeps the previous radius.
    override fun selectNearByItem(nearby: String) {
        this.nearby = nearby
        when(nearby){
            "1000M" ->{
                radius = 1000.0
            }
            "2000M" -> {
                radius = 2000.0

            }
            "3000M" -> {
                radius = 3000.0

            }

        }
    }

    // Searches with the current adcode and the chosen course id, zero coordinates, and moves the
    // camera to the current search center.
    override fun selectCourseItem(courseId: String, courseName: String,Pid :String,pName : String,position : Int,leftPosition : Int) {
        tv_filter_course.text = "课程("+courseName+")"

        //点击了筛选课程
        amap.clear()
        organizationList.toMutableList().clear()
        addMarkerInScreenCenter()

        mPresenter?.GetstoreSearchByDistance(adcode,"",0.0,0.0,"","",courseId)

        MapUtil.moveMapforArea(amap, centerLatLng)

    }


}
