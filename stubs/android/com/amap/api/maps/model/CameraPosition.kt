// Stand-in for the AMap 3D map SDK: where the map's camera is, its target (the view's centre) and zoom level.
package com.amap.api.maps.model

data class CameraPosition(val target: LatLng, val zoom: Float)
