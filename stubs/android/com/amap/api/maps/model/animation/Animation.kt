// Stand-in for the AMap 3D map SDK: marker animations, kept on the marker (nothing is drawn, so nothing moves).
package com.amap.api.maps.model.animation

import android.view.animation.Interpolator
import com.amap.api.maps.model.LatLng

abstract class Animation {
    private var interpolator: Interpolator? = null
    private var duration = 0L

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }
}

class ScaleAnimation(private val fromX: Float, private val toX: Float, private val fromY: Float, private val toY: Float) : Animation()

class TranslateAnimation(private val target: LatLng) : Animation()
