/*
 * Groups store summaries under groupKey, with an AMap Marker and LatLng that can be reassigned.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

/**
 * storeNum is set on its own and is not computed from the size of storeSimpleInfoViews.
 */
data class RepeatPlaceStoreView(
    val groupKey: String,
    val storeNum: Int,
    val storeSimpleInfoViews: List<StoreSimpleInfoView>,
    var marker: Marker,
    var latLng: LatLng
)
