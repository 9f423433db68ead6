// Stand-in for the AMap 3D map SDK: a circle drawn on the map (kept on the AMap; not drawn), set by chained calls.
package com.amap.api.maps.model

class CircleOptions {
    private var center: LatLng? = null
    private var radius = 0.0
    private var fillColor = 0
    private var strokeColor = 0
    private var strokeWidth = 10f

    fun center(center: LatLng) = apply { this.center = center }

    fun radius(metres: Double) = apply { radius = metres }

    fun fillColor(color: Int) = apply { fillColor = color }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun strokeWidth(width: Float) = apply { strokeWidth = width }
}
