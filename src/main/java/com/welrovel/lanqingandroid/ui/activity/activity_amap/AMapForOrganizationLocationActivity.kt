/*
 * Shows a store's location on an AMap MapView, headed with the store name and logo, and offers
 * hand-off to the AMap or Baidu navigation apps. The store comes from the parcelable
 * "storeSimpleInfo" extra and the address from a separate "address" extra. No starter method is
 * defined here, so the launching code must supply both. initData fills latLng and address from
 * them, and onClick later reads those fields. initView sets amap, so it must run before initData.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_amap

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.MapUtil
import kotlinx.android.synthetic.main.activity_amap_for_organization.*

import java.net.URISyntaxException

class AMapForOrganizationLocationActivity: BaseActivity(),View.OnClickListener {

    private lateinit var amap: AMap
    private lateinit var storeSimpleInfo: StoreSimpleInfoView
    private lateinit var markerOption: MarkerOptions
    private lateinit var address: String
    private lateinit var latLng: LatLng

    override fun getLayoutId(): Int {
        return R.layout.activity_amap_for_organization
    }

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

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //初始化地图控制器对象
        mapview.onCreate(savedInstanceState)
        amap = mapview.map
        amap.uiSettings.isZoomControlsEnabled = false
        amap.uiSettings.setLogoBottomMargin(-100)
    }

    override fun initData() {
        // storeSimpleInfo is lateinit and non-null, so this extra must be present; its name and
        // logo fill the header, while Baidu navigation uses the separate address extra.
        storeSimpleInfo = intent.getParcelableExtra("storeSimpleInfo")
        address = intent.getStringExtra("address")
        tv_name.text = storeSimpleInfo.name
        GlideImageLoader.displayCircleImage(mActivity,storeSimpleInfo.logo,img_logo)
        latLng = LatLng(
                storeSimpleInfo.lat.toDouble(),
                storeSimpleInfo.lng.toDouble()
        )
        // draggable(true) lets the user move the marker, but onClick still uses latLng from the
        // store, so the destination does not follow the marker.
        markerOption =
                MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_point)).position(latLng).draggable(true)
        //在地图控制器上添加一个覆盖物
        amap.addMarker(markerOption)
        MapUtil.moveMapDetail(amap,latLng)
    }

    override fun initListener() {
        super.initListener()
        cv_gaode.setOnClickListener(this)
        cv_baidu.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cv_gaode ->gotoGaodeMap(latLng.latitude,latLng.longitude);
            R.id.cv_baidu ->gotoBaiduMap(address);
            R.id.img_back ->finish();
        }
    }

    fun gotoGaodeMap(latitude: Double, longtitude: Double){
        if(MapUtil.isInStallApk(mActivity,"com.autonavi.minimap")){
            val intent: Intent
            try {
                // Coordinates are concatenated straight into the URI, e.g. lat 31.2 and lng 121.5
                // give ...&lat=31.2&lon=121.5&dev=0; a malformed string makes getIntentOld throw
                // URISyntaxException, which is logged, and the app is not opened.
                intent = Intent.getIntentOld("androidamap://navi?sourceApplication=&lat=" + latitude
                        + "&lon=" + longtitude + "&dev=0");
                startActivity(intent)
            } catch (e: URISyntaxException) {
                Log.e("intent", e.message);
            }
        }else{
            ToastyUtil.showToast("未安装高德地图")
        }
    }


    fun gotoBaiduMap(location: String){
        // Checks for the Baidu Maps package first; when it is missing, a toast says so and no
        // intent is sent.
        if(MapUtil.isInStallApk(mActivity,"com.baidu.BaiduMap")){
            val intent: Intent
            try {
                intent = Intent();
                // Uri.encode keeps the address as one query value even when it has spaces, & or
                // non-ASCII characters.
                intent.setData(Uri.parse("baidumap://map/navi?query=" + Uri.encode(location) + "&src=" + getPackageName()));
                startActivity(intent);
            } catch (e: URISyntaxException) {
                Log.e("intent", e.message);
            }
        }else{
            ToastyUtil.showToast("未安装百度地图")
        }
    }

}
