/*
 * Lets the user pick a place on a map and send it as a location message into the conversation
 * named by the launching intent. initData starts a one-shot, high-accuracy location fix, and a
 * successful fix moves the camera to the device's position. Each time camera movement finishes,
 * the map centre is reverse-geocoded, and the nearby points of interest replace the list with the
 * first one preselected. Tapping a row changes the selection, and the send button wraps the
 * selected point with a static map image address and sends it through RongIM, closing the screen
 * on success. initListener reads amap and adapter, so it requires initView and initData to have
 * assigned them before it runs.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_amap

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.map_adapter.MapSelectLocationAdapter
import com.welrovel.lanqingandroid.adapter.map_adapter.MyPoiItem
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.util.MapUtil

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.LocationMessage

import kotlinx.android.synthetic.main.activity_amap_selectlocation.*

class AMapSelectLocationActivity : BaseActivity(), AMap.OnMapLoadedListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    // Assigned in initView from the map view and used by the camera listener, the marker setup and
    // every camera move.
    private lateinit var amap: AMap
    private lateinit var mlocationClient: AMapLocationClient
    private lateinit var mLocationOption: AMapLocationClientOption
    private lateinit var geocoderSearch: GeocodeSearch
    private lateinit var adapter: MapSelectLocationAdapter
    // Assigned only in onLocationChanged when a fix succeeds, so it stays uninitialised if
    // location fails.
    private lateinit var latLng:LatLng
    // Read from the intent in initData and used, together with type, to address the outgoing
    // message.
    private lateinit var targetId:String
    private lateinit var type:Conversation.ConversationType

    // Placed once in onMapLoaded by screen pixels rather than by coordinates, so it marks the
    // screen centre that is geocoded after each pan.
    private lateinit var screenMarker: Marker
    private val TAG = "AMapSelectLocation"
    // The currently chosen point, set either by the automatic preselection after a geocode or by a
    // row tap; send refuses to run while it is uninitialised.
    private lateinit var myPoiItem:MyPoiItem

    // The map view is given the activity's resume, pause, save and destroy events so that its
    // rendering follows the screen's lifecycle.
    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapview.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            transparentStatusBar()
            fitsSystemWindows(false)
        }.init()
    }

    // Releases both the map view and the location client that initData created.
    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
        mlocationClient.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_amap_selectlocation
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The saved state is passed to the map view before its map is read on the next line.
        mapview.onCreate(savedInstanceState)
        amap = mapview.map
        amap.setOnMapLoadedListener(this)
        amap.uiSettings.isZoomControlsEnabled = false
        amap.uiSettings.setLogoBottomMargin(-100)
    }

    override fun initData() {

        targetId = intent.getStringExtra("targetId")
        // An extra of 1 gives PRIVATE; 0, any other value or a missing extra (default 0) gives
        // GROUP.
        type = when (intent.getIntExtra("type", 0)) {
            1 -> Conversation.ConversationType.PRIVATE
            0 -> Conversation.ConversationType.GROUP
            else -> Conversation.ConversationType.GROUP
        }

        // Starts empty; it is filled only by onRegeocodeSearched.
        val list = arrayListOf<MyPoiItem>()
        adapter = MapSelectLocationAdapter(list)
        Rv.adapter = adapter

        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否只定位一次
        mLocationOption.isOnceLocation = true
        // With isOnceLocation set, this client reports a single result to onLocationChanged.
        mlocationClient = AMapLocationClient(this)
        //设置定位监听
        mlocationClient.setLocationListener(this)
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient.startLocation()
        // The listener is registered here so that results of the queries issued on camera changes
        // reach onRegeocodeSearched.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(this)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        cv_location_me.setOnClickListener {
            // 尚未定位成功时不移动地图
            if (::latLng.isInitialized) {
                MapUtil.moveMapDetail(amap, latLng)
            }
        }

        tv_send.singleClick(1000) {
            if (!::myPoiItem.isInitialized){
                ToastyUtil.showToast("请选择地址")
            }else{
                // The point's name becomes the place description, and the static map address built
                // from the same coordinates becomes the preview image.
                val msg = LocationMessage.obtain(
                    myPoiItem.lat,myPoiItem.lng,myPoiItem.name,
                    Uri.parse(getMapUrl(myPoiItem.lat,
                        myPoiItem.lng))
                )
                val message = Message.obtain(targetId, type, msg)
                // The screen closes only on success; on error it stays open with the selection
                // intact, so the user can press send again.
                RongIM.getInstance().sendLocationMessage(message, null, null, object :IRongCallback.ISendMessageCallback{
                    override fun onSuccess(p0: Message?) {
                        finish()
                    }

                    override fun onAttached(p0: Message?) {
                    }

                    override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                        Log.d(TAG, "send location error: $p1")
                        ToastyUtil.showToast("发送失败")
                    }
                })
            }
        }

        // While the map moves, the send button is hidden; when the movement stops, the new centre
        // is queried, and the button reappears only if the query returns points.
        amap.setOnCameraChangeListener(object :AMap.OnCameraChangeListener{
            override fun onCameraChangeFinish(p0: CameraPosition?) {
                Log.d("=====>", "onCameraChangeFinish")
                Log.d(TAG, p0?.target.toString())
                var latitude = p0?.target?.latitude!!
                var longitude = p0.target?.longitude!!
                val point = LatLonPoint(latitude, longitude)
                // The 600 radius bounds how far from the centre the returned points may lie.
                val regeocodeQuery = RegeocodeQuery(point, 600f, GeocodeSearch.AMAP)
                geocoderSearch.getFromLocationAsyn(regeocodeQuery)
            }

            override fun onCameraChange(p0: CameraPosition?) {
                tv_send.visibility = GONE
            }
        })

        // Selection is exclusive: every flag is cleared and then only the tapped row is set. For
        // example, tapping position 2 leaves only item 2 marked and makes it the item that send
        // uses.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.rl_select_location_item) {
                    // This callback's adapter parameter is star-projected, hence the cast; the
                    // following lines use the activity's typed adapter, which holds the same list.
                    adapter.data.forEach {
                        (it as MyPoiItem).isSelect = false
                    }
                    this@AMapSelectLocationActivity.adapter.data[position].isSelect = true
                    this@AMapSelectLocationActivity.adapter.notifyDataSetChanged()
                    tv_send.visibility = VISIBLE
                    this@AMapSelectLocationActivity.myPoiItem = this@AMapSelectLocationActivity.adapter.data[position]
                }
            }
        })
    }

    // Converts the camera target into screen pixels and pins the marker there, with a 0.5/0.5
    // anchor that centres the icon on that point.
    override fun onMapLoaded() {
        val centerMarker = amap.cameraPosition.target
        val screenPosition = amap.projection.toScreenLocation(centerMarker)
        screenMarker = amap.addMarker(
            MarkerOptions().anchor(0.5f, 0.5f)    //设置锚点
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_center_marker))
                .snippet("点击搜索")
        )
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y)
    }

    // A null result is ignored, and a non-zero error code is only logged, so the camera stays
    // where it was and latLng stays unset.
    override fun onLocationChanged(amaplocation: AMapLocation?) {
        if (amaplocation != null) {
            if (amaplocation.errorCode == 0) {
                latLng = (LatLng(amaplocation.latitude, amaplocation.longitude))
                MapUtil.moveMapDetail(amap, latLng)
            } else {
                Log.d("====>error", "${amaplocation.errorCode}     ${amaplocation.errorInfo}")
            }
        }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rcode: Int) {
        // Only code 1000 is handled; any other code leaves the list and the loading spinner
        // unchanged.
        if (rcode == 1000) {
            // 数据解析正常
            if (result?.regeocodeAddress != null && result.regeocodeAddress
                    .formatAddress != null) {
                Rv.scrollToPosition(0)
                val tempData = mutableListOf<MyPoiItem>()
                // Every point starts unselected and carries its title as the name and its snippet
                // as the second field.
                result.regeocodeAddress.pois.forEach {
                    tempData.add(
                        MyPoiItem(
                            it.title,
                            it.snippet,
                            it.latLonPoint.latitude,
                            it.latLonPoint.longitude,
                            false
                        )
                    )
                }
                // With no points, the list is cleared but myPoiItem keeps its previous value, and
                // the send button stays hidden from the camera move.
                if (tempData.isNotEmpty()) {
                    tempData[0].isSelect = true
                    myPoiItem = tempData[0]
                    tv_send.visibility = VISIBLE
                }
                adapter.setNewInstance(tempData)
                // The spinner is hidden only after the first usable result.
                spin_loading.visibility = GONE
            }
        }
    }

    // Forward geocoding is never requested here, so this callback is left empty.
    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
    }

    companion object{
        /**
         * type follows the mapping in initData: 1 opens a private conversation, and any other
         * value opens a group.
         */
        fun startActivity(context: Context, targetId: String, type:Int) {
            val intent = Intent(context, AMapSelectLocationActivity::class.java)
            intent.putExtra("targetId", targetId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Both the location and the marker parameters take longitude before latitude, and the image is
    // fixed at zoom 16, scale 2 and 408 by 240.
    fun getMapUrl(lat:Double,lng:Double):String{
        return "http://restapi.amap.com/v3/staticmap?location=$lng,$lat&zoom=16&scale=2&size=408*240&markers=mid,,A:$lng,$lat&key=YOUR_AMAP_KEY"
    }
}
