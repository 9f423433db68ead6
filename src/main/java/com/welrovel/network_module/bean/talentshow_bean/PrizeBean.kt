/*
 * Holds one prize's cover, level, name, count and price.
 */
package com.welrovel.network_module.bean.talentshow_bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrizeBean(
        val cover: String,
        val level: String,
        val name: String,
        val num: Int,
        val price: String
) : Parcelable
