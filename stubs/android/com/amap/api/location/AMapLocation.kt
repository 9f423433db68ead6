// Stand-in for the AMap location SDK: one fix (an android.location.Location) with AMap's error code and place codes.
package com.amap.api.location

import android.location.Location

class AMapLocation(
    errorCode: Int,
    val errorInfo: String,
    val city: String = "",
    val cityCode: String = "",
    val adCode: String = "",
    val address: String = ""
) : Location("lbs") {
    // Read both as `errorCode` and as `getErrorCode()`; the property's getter gets another JVM name.
    @get:JvmName("errorCodeValue")
    val errorCode = errorCode

    fun getErrorCode() = errorCode

    companion object {
        internal const val LOCATION_SUCCESS = 0
        internal const val ERROR_CODE_FAILURE_LOCATION = 12
    }
}
