// Stand-in for the AMap search SDK: a reverse-geocoding request (a point, a search radius in metres, the point's coordinate type).
package com.amap.api.services.geocoder

import com.amap.api.services.core.LatLonPoint

class RegeocodeQuery(val point: LatLonPoint, val radius: Float, val latLonType: String)
