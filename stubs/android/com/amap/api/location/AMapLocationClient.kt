// Stand-in for the AMap location SDK: reports the position set in this machine's settings, as a device without GPS/network location.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Settings (SharedPreferences "Setting", any value type): "lat", "lng" (degrees), "city", "cityCode",
 * "adCode", "address". startLocation() posts one fix to the listener on the main thread: errorCode 0 with
 * those values when "lat" and "lng" are numbers, otherwise errorCode 12 (no fix). The app only asks for
 * single fixes (isOnceLocation), so each startLocation() reports once.
 */
class AMapLocationClient(context: Context) {
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AMapLocationListener? = null
    private var option = AMapLocationClientOption()

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun startLocation() {
        handler.post { listener?.onLocationChanged(locate()) }
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    private fun locate(): AMapLocation {
        val settings = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).all
        fun setting(key: String) = settings[key]?.toString().orEmpty()
        val lat = setting("lat").toDoubleOrNull()
        val lng = setting("lng").toDoubleOrNull()
        if (lat == null || lng == null) {
            return AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix: settings lat/lng are not set")
        }
        return AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", setting("city"), setting("cityCode"), setting("adCode"), setting("address")).apply {
            latitude = lat
            longitude = lng
        }
    }
}
