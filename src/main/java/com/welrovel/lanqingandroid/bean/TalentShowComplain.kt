package com.welrovel.lanqingandroid.bean

/**
 * Pairs a productionId with a reason; both are read-only, so a changed value needs copy().
 */
data class TalentShowComplain(
    val productionId: String,
    val reason: String
)
