/*
 * Shared string keys for area and city codes, coordinates, city name and address.
 */
package com.welrovel.lanqingandroid.global

object AddressConstant {
    const val ADCODE="adcode"
    const val CITYCODE="citycode"


    const val CURLAT="curlat"
    const val CURLNG="curlng"
    const val CITYNAME="cityname"
    const val ADDRESS="address"
}
