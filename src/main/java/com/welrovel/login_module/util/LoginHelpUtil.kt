/*
 * Keeps login state in SharedPreferences through SPUtils and starts either the one-click login SDK
 * or the code login page. startAutoLoginActivity asks for READ_PHONE_STATE, configures the SDK UI
 * through AuthConfigUIUtil, and then opens the SDK page. A returned token opens LoginXpopup, while
 * a refused permission or an SDK error falls back to LoginByCode. saveInfo writes the Token that
 * isLogin later reads from the same Config store.
 */
package com.welrovel.login_module.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xuanwu.jiyansdk.AuthHelper
import com.xuanwu.jiyansdk.GlobalAuthInfo
import com.xuanwu.jiyansdk.ui.LoginActivityCallback
import com.xuanwu.jiyansdk.utils.JiYanException
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.R
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import com.welrovel.login_module.xpopup.LoginXpopup

object LoginHelpUtil {
    // 判断是否登陆
    fun isLogin(): Boolean {
        // Logged in means the Config store holds a non-empty Token. A missing key reads as the
        // empty string, so a fresh install returns false.
        return "" != SPUtils.getInstance("Config").getString("Token")
    }

    fun isFirstIn(): Boolean {
        // Returns true until setFirstIn stores a value; any non-empty string under first ends the
        // first-run state.
        return "" == SPUtils.getInstance("First").getString("first")
    }

    fun setFirstIn() {
        SPUtils.getInstance("First").put("first", "true")
    }

    // 登陆成功后存储用户信息
    fun saveInfo(userBean: UserBean) {
        val userInfoUtil = SPUtils.getInstance("Config")
        userInfoUtil.put("id", userBean.userInfoView.id)
        userInfoUtil.put("nickname", userBean.userInfoView.nickName)
        userInfoUtil.put("headimgurl", userBean.userInfoView.icon)
        // The type is always stored as "0" here, whatever the user bean holds.
        userInfoUtil.put("type", "0")
        userInfoUtil.put("Token", userBean.token)
        userInfoUtil.put("rongcloud_token", userBean.rongCloudToken)
    }

    // 判断权限管理
    fun startAutoLoginActivity(activity: Activity) {
        // Permission is requested against the activity that ActivityManager reports as current,
        // not the activity passed in. The result arrives asynchronously in the subscribe block.
        val rxPermissions = RxPermissions(ActivityManager.getInstance().currentActivity())
        rxPermissions
            .request(Manifest.permission.READ_PHONE_STATE)
            .subscribe { aBoolean: Boolean ->
                if (aBoolean) {
                    // The UI is configured before startLoginActivity so the SDK page is built with
                    // these settings.
                    AuthConfigUIUtil.configPortraitFullscreen(activity)
                    AuthHelper.startLoginActivity(activity, null, object : LoginActivityCallback() {
                        // 登录方法回调
                        override fun oneClickLoginCompletion(token: String?) {
                            Log.d("GlobalAuthInfo", GlobalAuthInfo.getInitOpType())
                            // A null token ends the flow with no popup and no fallback.
                            if (token != null) {
                                // 运营商类型：移动或未知为0，联通为1，电信为2
                                val operatorType = when (GlobalAuthInfo.getInitOpType()) {
                                    "mobile" -> 0
                                    "unicom" -> 1
                                    "telecom" -> 2
                                    else -> 0
                                }
                                // The popup cannot be dismissed by touching outside it. For
                                // example, an initial operator type of "unicom" passes 1, together
                                // with the token, to LoginXpopup.
                                XPopup.Builder(ActivityManager.getInstance().currentActivity())
                                    .dismissOnTouchOutside(false)
                                    .isRequestFocus(false)
                                    .asCustom(
                                        LoginXpopup(
                                            operatorType,
                                            token,
                                            ActivityManager.getInstance().currentActivity()
                                        )
                                    )
                                    .show()
                            }
                        }

                        // 异常回调
                        override fun aExceptionOccurred(jyexception: JiYanException?) {
                            // 失败后的回调
                            LoginByCode(activity)
                            // jyexception may be null, so the ?. calls turn its fields into the
                            // text null in both the log and the toast.
                            Log.d(
                                "aExceptionOccurred",
                                "detail:" + jyexception?.detail + " " + "code:" + jyexception?.code + " " + "message: " + jyexception?.message + "  "
                            )
                            ToastyUtil.showToast("一键登录出现" + jyexception?.message + "异常 为您切换为手机号登录")
                        }

                        // 切换账号回调
                        override fun clickedSwitchAccountButton() {
                            // 切换账号后的回调
                        }

                        // 关闭界面回调
                        override fun clickedCloseButton() {
                            // 返回键或者左上角返回键后的回调
                            AuthHelper.closeLoginActivity()
                        }
                    })
                } else {
                    // A refused permission skips the SDK and goes straight to code login.
                    LoginByCode(activity)
                }
            }
    }

    /**
     * Starts the code login page and then sets its enter animation. Because of the cast, context
     * must be an Activity; otherwise a ClassCastException follows after the page has already
     * started.
     */
    fun LoginByCode(context: Context) {
        context.startActivity(Intent(context, UserLoginModuleActivity::class.java))
        (context as Activity).overridePendingTransition(
            R.anim.login_in_module_set,
            R.anim.fake_module_anim
        )
    }
}
