/*
 * Helpers for an AMap map and its host views. These cover jumping the camera to a coordinate at
 * preset zooms, reading the coordinate under the map view's centre, converting dp to pixels,
 * drawing a view into a bitmap, and checking whether a package is installed.
 */
package com.welrovel.lanqingandroid.util

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng

/**
 * @Description: 视觉移动
 */
object MapUtil {

    /**
     * All six move methods share one body and differ only in the default zoom, from 18 (street
     * detail) down to 10 (city). moveCamera jumps without animation.
     */
    fun moveMapDetail(mMap: AMap, latLng: LatLng, zoom: Float = 18.0f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveMap(mMap: AMap, latLng: LatLng, zoom: Float = 15.0f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveMap2k(mMap: AMap, latLng: LatLng, zoom: Float = 14.0f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveMap3k(mMap: AMap, latLng: LatLng, zoom: Float = 13.5f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveMapforArea(mMap: AMap, latLng: LatLng, zoom: Float = 12.0f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveMapForCity(mMap: AMap, latLng: LatLng, zoom: Float = 10.0f) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun getMapCenterPoint(mapView: MapView, aMap: AMap): LatLng {
        // 获取地图中间的经纬度
        val left = mapView.left
        val top = mapView.top
        val right = mapView.right
        val bottom = mapView.bottom

        // Takes half the view's width, measured from the map view's own origin. For example,
        // width 1080 gives 540. The half is integer-divided.
        val x = ((right - left) / 2)
        // Likewise half the height, so 1920 gives 960.
        val y = ((bottom - top) / 2)
        // The projection turns the pixel point, relative to the map view, into the latitude and
        // longitude shown there.
        val latLng: LatLng = aMap.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))
        return latLng
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    //将View转换为Bitmap
    fun convertViewToBitmap(view: View): Bitmap {
        // 宽度不限制
        val exactly = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // MeasureSpec.UNSPECIFIED 未指定模式
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // 使View根据上面的约束测量自己
        view.measure(exactly, unspecified)
        // 为视图分配大小和位置
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // measure and layout must run first so the view has a size. With both specs UNSPECIFIED,
        // the view takes whatever size it asks for.
        view.buildDrawingCache()
        // 返回绘制缓存位图
        return view.drawingCache
    }

    /**
     * 判断当前手机是否安装指定APP
     * @param context
     * @param packageName 包名
     * @return true: 安装, false: 未安装
     */
    fun isInStallApk(context: Context, packageName: String): Boolean {
        // Scans every installed package and returns true on the first exact name match.
        val packageInfos: List<PackageInfo> = context.packageManager.getInstalledPackages(0)
        for (i in packageInfos.indices) {
            val packageInfo: PackageInfo = packageInfos[i]
            if (packageInfo.packageName == packageName) {
                return true
            }
        }
        return false
    }

}
