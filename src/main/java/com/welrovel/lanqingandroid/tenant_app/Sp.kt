/*
 * Three compile-time string constants, each equal to its own name.
 */
package com.welrovel.lanqingandroid.tenant_app

object Sp {
    const val SP: String = "SP"
    const val StudentName:String = "StudentName"
    const val StudentPic:String = "StudentPic"
}
