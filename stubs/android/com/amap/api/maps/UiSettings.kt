// Stand-in for the AMap 3D map SDK: the settings of the map's controls and logo (kept; none are drawn).
package com.amap.api.maps

class UiSettings {
    var isZoomControlsEnabled = true
    private var logoBottomMargin = 0

    fun setLogoBottomMargin(pixels: Int) {
        logoBottomMargin = pixels
    }
}
