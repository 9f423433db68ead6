/*
 * Pairs a tag from InfoEventConstant with edited profile text, for posting on EventBus.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info

data class InfoEvent(val state: String, val message: String)
