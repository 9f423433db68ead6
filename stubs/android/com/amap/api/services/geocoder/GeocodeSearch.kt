// Stand-in for the AMap search SDK: reverse geocoding answered from a small place table of Ningbo shipped here, no network.
package com.amap.api.services.geocoder

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem

/**
 * getFromLocationAsyn posts onRegeocodeSearched(result, 1000) to the main thread. formatAddress names the
 * district of the nearest place in [PLACES] and that place ("浙江省宁波市海曙区天一广场"), or is null when
 * the point is more than 30 km from every place; pois are the places within the query's radius, nearest first.
 */
class GeocodeSearch(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnGeocodeSearchListener? = null

    interface OnGeocodeSearchListener {
        fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int)
        fun onGeocodeSearched(result: GeocodeResult?, rCode: Int)
    }

    fun setOnGeocodeSearchListener(listener: OnGeocodeSearchListener?) {
        this.listener = listener
    }

    fun getFromLocationAsyn(query: RegeocodeQuery) {
        handler.post { listener?.onRegeocodeSearched(RegeocodeResult(query, regeocode(query)), SUCCESS) }
    }

    private class Place(val title: String, val district: String, val latitude: Double, val longitude: Double)

    companion object {
        const val AMAP = "autonavi"
        private const val SUCCESS = 1000
        private const val COVERAGE_METRES = 30_000f

        // Landmarks of Ningbo (adcode 330200) by district, positions approximate.
        private val PLACES = listOf(
            Place("天一广场", "海曙区", 29.8700, 121.5563),
            Place("鼓楼", "海曙区", 29.8745, 121.5465),
            Place("宁波站", "海曙区", 29.8636, 121.5393),
            Place("老外滩", "江北区", 29.8825, 121.5640),
            Place("宁波大学", "江北区", 29.9090, 121.6300),
            Place("宁波博物馆", "鄞州区", 29.8166, 121.5432),
            Place("宁波文化广场", "鄞州区", 29.8640, 121.6280),
            Place("招宝山", "镇海区", 29.9600, 121.7230),
            Place("九峰山", "北仑区", 29.8560, 121.8330),
            Place("溪口镇", "奉化区", 29.6820, 121.2380),
            Place("河姆渡遗址", "余姚市", 29.9680, 121.3530),
            Place("上林湖", "慈溪市", 30.1190, 121.3650),
            Place("石浦渔港", "象山县", 29.2060, 121.9500),
            Place("前童古镇", "宁海县", 29.2290, 121.3060)
        )

        private fun distance(point: LatLonPoint, place: Place): Float {
            val result = FloatArray(1)
            Location.distanceBetween(point.latitude, point.longitude, place.latitude, place.longitude, result)
            return result[0]
        }

        private fun regeocode(query: RegeocodeQuery): RegeocodeAddress {
            val byDistance = PLACES.map { it to distance(query.point, it) }.sortedBy { it.second }
            val nearest = byDistance.first().takeIf { it.second <= COVERAGE_METRES }?.first
            val pois = byDistance.filter { it.second <= query.radius }.map { (place, _) ->
                PoiItem(place.title, LatLonPoint(place.latitude, place.longitude), place.title, "浙江省宁波市" + place.district)
            }
            return RegeocodeAddress(nearest?.let { "浙江省宁波市" + it.district + it.title }, pois)
        }
    }
}
