// Stand-in for the AMap 3D map SDK: what a marker is made of, set by chained calls.
package com.amap.api.maps.model

class MarkerOptions {
    internal var position: LatLng? = null
    internal var title: String? = null
    internal var snippet: String? = null
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var zIndex = 0f
    internal var draggable = false

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String) = apply { this.title = title }

    fun snippet(snippet: String) = apply { this.snippet = snippet }

    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }

    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun draggable(draggable: Boolean) = apply { this.draggable = draggable }
}
