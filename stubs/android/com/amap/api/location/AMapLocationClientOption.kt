// Stand-in for the AMap location SDK: the options the app sets on a location client (kept; see AMapLocationClient).
package com.amap.api.location

class AMapLocationClientOption {
    enum class AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    // The app uses both the property and the setter forms; the setters' JVM names are moved aside for the functions below.
    @set:JvmName("assignLocationMode")
    var locationMode = AMapLocationMode.Hight_Accuracy

    @set:JvmName("assignOnceLocation")
    var isOnceLocation = false

    fun setLocationMode(mode: AMapLocationMode) = apply { locationMode = mode }

    fun setOnceLocation(once: Boolean) = apply { isOnceLocation = once }
}
