/*
 * Stores login and first-launch state in two SPUtils preference files. "Config" holds the token,
 * account type and profile fields that SaveAccountInfo writes. "First" holds only a first-launch
 * marker. isLogin becomes true once a non-empty token is saved.
 */
package com.welrovel.lanqingandroid.util

import com.blankj.utilcode.util.SPUtils
import com.welrovel.lanqingandroid.bean.login_bean.UserBean

/**
 *
 * 账户工具类
 */
object AccountUtil {
    // 用户是否已经登录
    val isLogin: Boolean
        get() = "" != SPUtils.getInstance("Config").getString("Token")

    // 是否第一次进入应用
    val isFirstIn: Boolean
        get() = "" == SPUtils.getInstance("First")
                .getString("first")

    /**
     * After this runs, isFirstIn reads "true" instead of the empty default, so it stays false.
     */
    fun setFirstIn() {
        SPUtils.getInstance("First").put("first", "true")
    }

    // 是否是用户登陆，类型为空或"0"时成立
    val isUserLogin: Boolean
        get() {
            // SPUtils returns an empty string for a missing key, so a device that never saved a
            // type also counts as a user login.
            val type = SPUtils.getInstance("Config").getString("type")
            if ("" == type || "0" == type) {
                return true
            }
            return false
        }

    fun SaveAccountInfo(userBean: UserBean){
        val config = SPUtils.getInstance("Config")
        config.put("id", userBean.userInfoView.id)
        config.put("nickname", userBean.userInfoView.nickName)
        config.put("headimgurl",userBean.userInfoView.icon)
        // SaveAccountInfo always writes type "0", so isUserLogin holds after every save.
        config.put("type","0")
        config.put("Token",userBean.token)
        config.put("rongcloud_token",userBean.rongCloudToken)
    }
}
