package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.cityselecthelp

/**
 * A province with its cities (city.json, or the server's China cities with their adcodes), or a
 * city; a wheel shows its name.
 */
class CityEntity(val name: String, val adcode: String? = null, val city: List<CityEntity>? = null) {
    override fun toString() = name
}
