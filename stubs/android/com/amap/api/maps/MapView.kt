// Stand-in for the AMap 3D map SDK: the map view, a plain background holding one AMap (camera, markers); no tiles are drawn.
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng

/** The map loads (onMapLoaded, posted) after the first layout that gives the view a size. */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = AMap(this)
    private var laidOut = false

    init {
        setBackgroundColor(0xFFF2EFE9.toInt())
    }

    fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.getDoubleArray(CAMERA)?.let { (lat, lng, zoom) -> map.restoreCamera(CameraPosition(LatLng(lat, lng), zoom.toFloat())) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        val camera = map.cameraPosition
        outState.putDoubleArray(CAMERA, doubleArrayOf(camera.target.latitude, camera.target.longitude, camera.zoom.toDouble()))
    }

    // Nothing is rendered, so there is no drawing to resume or pause.
    fun onResume() = Unit

    fun onPause() = Unit

    fun onDestroy() = map.destroy()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!laidOut && width > 0 && height > 0) {
            laidOut = true
            map.laidOut()
        }
    }

    private companion object {
        const val CAMERA = "com.amap.api.maps.MapView.camera"
    }
}
