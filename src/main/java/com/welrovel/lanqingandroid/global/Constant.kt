/*
 * Holds one shared message string, saying the account logged in elsewhere.
 */
package com.welrovel.lanqingandroid.global

object Constant {
    const val tokenFailure="该账号在别处登录!!"
}
