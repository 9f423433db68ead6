// Stand-in for the AMap 3D map SDK: a marker added to an AMap, at a place or pinned to a pixel of the map view.
package com.amap.api.maps.model

import android.graphics.Point
import com.amap.api.maps.AMap
import com.amap.api.maps.model.animation.Animation

/** The map and images are transient: beans that hold a marker are read from JSON by Gson. */
class Marker internal constructor(@Transient private val map: AMap, options: MarkerOptions) {
    val title: String? = options.title
    @Transient
    private var icon: BitmapDescriptor? = options.icon
    private val place: LatLng? = options.position
    private var pixel: Point? = null
    @Transient
    private var animation: Animation? = null

    /** A marker pinned by pixels stays on that pixel while the map moves, so its position is the place under it. */
    val position: LatLng?
        get() = pixel?.let { map.projection.fromScreenLocation(it) } ?: place

    fun setIcon(icon: BitmapDescriptor) {
        this.icon = icon
    }

    fun setPositionByPixels(x: Int, y: Int) {
        pixel = Point(x, y)
    }

    fun showInfoWindow() = map.showInfoWindow(this)

    fun hideInfoWindow() = map.hideInfoWindow(this)

    fun setAnimation(animation: Animation) {
        this.animation = animation
    }

    /** Nothing is drawn, so nothing moves: true when there is an animation to run. */
    fun startAnimation() = animation != null
}
