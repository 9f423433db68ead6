// Stand-in for the AMap search SDK: a named place (title, address snippet, position).
package com.amap.api.services.core

class PoiItem(val poiId: String, val latLonPoint: LatLonPoint, val title: String, val snippet: String) {
    override fun toString() = title
}
