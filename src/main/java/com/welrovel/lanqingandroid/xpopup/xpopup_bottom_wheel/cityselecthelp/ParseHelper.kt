package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.cityselecthelp

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ParseHelper {
    /**
     * Fills the provinces of assets/city.json into firstData and, at the same index, each
     * province's cities into secondData.
     */
    fun initTwoLevelCityList(context: Context, firstData: MutableList<CityEntity>, secondData: MutableList<MutableList<CityEntity>>) {
        val json = context.assets.open("city.json").bufferedReader().use { it.readText() }
        val provinces: List<CityEntity> = Gson().fromJson(json, object : TypeToken<List<CityEntity>>() {}.type)
        for (province in provinces) {
            firstData.add(province)
            secondData.add(province.city.orEmpty().toMutableList())
        }
    }
}
