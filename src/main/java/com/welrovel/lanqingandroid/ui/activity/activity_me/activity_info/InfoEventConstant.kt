/*
 * Tag values that the edit screens put in InfoEvent.state.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info

object InfoEventConstant {
    const val Intro = "Intro"
    const val NikeName = "NikeName"
}
