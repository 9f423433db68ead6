/*
 * Immutable holder for one medal record: activity, award time, ranking and QR-code URL.
 */
package com.welrovel.lanqingandroid.bean.model_bean

data class MedalBean(
        val activityName: String,
        val awardTime: String,
        val id: String,
        val name: String,
        val ranking: Int,
        val qrCodeUrl: String
)
