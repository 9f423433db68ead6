/*
 * Shared string constants naming events; most values repeat the constant's name, while LOGOUT,
 * UPDATE_INFO and APPAY_REFUND differ in case.
 */
package com.welrovel.lanqingandroid.global

object EventGlobal {
      const val LOGOUT="Logout"
      const val LOGOUT_GROUP="LOGOUT_GROUP"
      const val UPDATE_INFO="update_info"
      const val APPAY_REFUND="appay_refund"
      const val Binding_Success="Binding_Success"
      const val Binding_Cancle="Binding_Cancle"
      const val Change_Page_to_Talent="Change_Page_to_Talent"
      const val UPDATA_COURSE_MANAGER="UPDATA_COURSE_MANAGER"
}
