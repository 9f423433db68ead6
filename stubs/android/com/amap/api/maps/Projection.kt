// Stand-in for the AMap 3D map SDK: pixels of the map view against places, for the camera when it was asked for.
package com.amap.api.maps

import android.graphics.Point
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import kotlin.math.pow
import kotlin.math.roundToInt

/** A plain linear mapping, north up: the camera target at the view's centre, 360 / (256 * 2^zoom) degrees per pixel. */
class Projection internal constructor(private val camera: CameraPosition, private val width: Int, private val height: Int) {
    private val degreesPerPixel = 360.0 / (256 * 2.0.pow(camera.zoom.toDouble()))

    fun toScreenLocation(latLng: LatLng) = Point(
        width / 2 + ((latLng.longitude - camera.target.longitude) / degreesPerPixel).roundToInt(),
        height / 2 - ((latLng.latitude - camera.target.latitude) / degreesPerPixel).roundToInt()
    )

    fun fromScreenLocation(point: Point?): LatLng {
        val at = requireNotNull(point) { "no screen point" }
        return LatLng(
            camera.target.latitude - (at.y - height / 2) * degreesPerPixel,
            camera.target.longitude + (at.x - width / 2) * degreesPerPixel
        )
    }
}
