/*
 * Fills the static CustomUIConfig of the one-click login SDK for a full-screen portrait page. It
 * clears earlier settings, then sets the navigation, clause, number and button styles, picks the
 * operator's agreement from the current network, and attaches an inflated row of alternative login
 * icons. Because these settings are global, configPortraitFullscreen must run before the SDK login
 * page opens, and uireset clears them again afterwards.
 */
package com.welrovel.login_module.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuanwu.jiyansdk.ui.CustomUIConfig
import com.xuanwu.jiyansdk.utils.NetworkInfo
import com.xuanwu.jiyansdk.utils.OperatorType
import com.welrovel.basemodule.BaseApplication
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.R
import com.welrovel.login_module.ui.activity.QQLoginActivity

 object AuthConfigUIUtil {
    fun configPortraitFullscreen(context: Context) {
        // Resetting first drops any values left by an earlier call, so only the assignments that
        // follow apply.
        CustomUIConfig.reset()
        // 仅供参考，开发者如不知道UI配置参数具体含义，请勿轻易尝试修改，以免造成样式混乱问题

        CustomUIConfig.isLandspace = false
        CustomUIConfig.isPopupStyle = false

        CustomUIConfig.navReturnImgID =
            context.resources.getIdentifier("close_black", "drawable", context.packageName)
        CustomUIConfig.logoHidden = true

        CustomUIConfig.loginBtnWidth = 300
        CustomUIConfig.agreeServiceItems = "请您同意服务条款"

        CustomUIConfig.navHidden = false
        CustomUIConfig.clauseCheckHidden = false

        CustomUIConfig.clauseCheckState = true

        CustomUIConfig.statusBarStyle = 0

        // 协议条款的标记，用{数字}表示，数字从1开始，对应clauseArray 的条目顺序
        // 英文 {*}
        CustomUIConfig.clauseArray = LinkedHashMap()
        CustomUIConfig.clauseString = "同意{*},{*}及{*}"

        // The operator type is compared as a name string. Any name other than the three checked,
        // including an unknown network, falls through to the generic operator agreement.
        val operatorName = OperatorType.getString(NetworkInfo.getOperatorType())
        if ("telecom" == operatorName) {
            // 当前为电信运营商
            CustomUIConfig.clauseArray["《中国电信认证服务协议》"] =
                "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
        } else if ("unicom" == operatorName) {
            // 当前为联通运营商
            CustomUIConfig.clauseArray["《中国联通认证服务协议》"] =
                "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        } else if ("mobile" == operatorName) {
            // 当前为移动运营商
            CustomUIConfig.clauseArray["《中国移动认证服务协议》"] =
                "https://wap.cmpassport.com/resources/html/contract.html"
        } else {
            CustomUIConfig.clauseArray["《运营商认证服务协议》"] = "https://wap.cmpassport.com/resources/html/contract.html"
        }
        CustomUIConfig.clauseArray["《用户服务协议》"] = "https://app.example/userAgreement"
        CustomUIConfig.clauseArray["《培训隐私协议》"] = "https://app.example/privacyProtocol"

        CustomUIConfig.showTipInfo = true

        CustomUIConfig.statusBarStyle = 1
        CustomUIConfig.navColor = Color.parseColor("#FFFFFFFF")
        CustomUIConfig.switchAccHidden = true

        CustomUIConfig.closeAnim = R.anim.login_out_module_set
        CustomUIConfig.navTextColor = Color.parseColor("#000000")
        CustomUIConfig.clauseUncheckedImgID = context.resources
            .getIdentifier("login_disagree", "drawable", context.packageName)//取消勾选
        CustomUIConfig.clauseCheckedImgID = context.resources
            .getIdentifier("login_agree", "drawable", context.packageName)//被勾选

        CustomUIConfig.clauseBaseColor = Color.parseColor("#FFBDBDBD")
        CustomUIConfig.clauseColor = Color.parseColor("#FF00D2A5")
        CustomUIConfig.numberSize = 28
        CustomUIConfig.numberOffsetY = 190
        CustomUIConfig.clauseOffsetBY = 10
        CustomUIConfig.sloganHidden = true
        CustomUIConfig.navText = "注册/登录"

        CustomUIConfig.loginBtnText = "手机号码一键登录"
        CustomUIConfig.loginBtnImgID =
            context.resources.getIdentifier("auth_login", "drawable", context.packageName)
        CustomUIConfig.loginBtnWidth = 295
        CustomUIConfig.loginBtnHeight = 48
        CustomUIConfig.loginBtnOffsetY = 250

        // The layout is inflated without a parent and handed to the SDK as the custom widget at
        // the end of this method. Each icon's listener captures the context passed in.
        val view = LayoutInflater.from(context).inflate(R.layout.view_other_oauth, null)
        val img_phone = view.findViewById<ImageView>(R.id.img_phone)
        img_phone.setOnClickListener {
            // This opens the code login page. LoginByCode casts this context to Activity, so the
            // caller must pass an Activity.
            LoginHelpUtil.LoginByCode(context)
        }
        val img_wechat = view.findViewById<ImageView>(R.id.img_wechat)
        img_wechat.setOnClickListener {
            // Without the WeChat client installed, no request can be handled, so the click only
            // shows a toast and stops.
            if (!BaseApplication.api.isWXAppInstalled) {
                ToastyUtil.showToast("未安装微信手机客户端")
                return@setOnClickListener
            }
            // Builds an authorization request with the user info scope and sends it through the
            // shared api held by BaseApplication.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            BaseApplication.api.sendReq(req)
        }
        val img_qq = view.findViewById<ImageView>(R.id.img_qq)
        img_qq.setOnClickListener {
            context.startActivity(Intent(context, QQLoginActivity::class.java))
        }

        CustomUIConfig.customeWidget = view
        CustomUIConfig.customeWidgetOffsetY = 400
    }

    fun uireset(){
        // Clears the custom settings through the SDK's reset, so a later login page does not
        // inherit them.
        CustomUIConfig.reset()
    }
}
