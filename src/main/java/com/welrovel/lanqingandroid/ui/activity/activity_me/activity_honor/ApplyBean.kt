/*
 * Carries a status code over EventBus; MyHonorActivity reacts only when it is 200.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_honor

data class ApplyBean(val state:Int)
