// Stand-in for the AMap search SDK: a latitude/longitude pair.
package com.amap.api.services.core

data class LatLonPoint(val latitude: Double, val longitude: Double)
