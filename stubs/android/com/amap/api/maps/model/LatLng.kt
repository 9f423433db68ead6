// Stand-in for the AMap 3D map SDK: a place on the map, latitude and longitude in degrees.
package com.amap.api.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
