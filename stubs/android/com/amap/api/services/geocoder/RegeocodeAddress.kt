// Stand-in for the AMap search SDK: the address of a point and the places around it.
package com.amap.api.services.geocoder

import com.amap.api.services.core.PoiItem

class RegeocodeAddress(val formatAddress: String?, val pois: List<PoiItem>)
