/*
 * Fills the static CustomUIConfig settings for a fullscreen portrait one-tap phone login page. It
 * then attaches an inflated layout with buttons for code, WeChat and QQ login.
 * configPortraitFullscreen calls CustomUIConfig.reset() first, so values from an earlier call do
 * not carry over. CustomUIConfig is shared static state, so whatever reads it sees the values from
 * the last call. The agreement list depends on the carrier that NetworkInfo reports when the call
 * runs.
 */
package com.welrovel.lanqingandroid.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuanwu.jiyansdk.ui.CustomUIConfig
import com.xuanwu.jiyansdk.utils.NetworkInfo
import com.xuanwu.jiyansdk.utils.OperatorType
import com.welrovel.lanqingandroid.BaseApplication
import com.welrovel.lanqingandroid.R
import com.welrovel.login_module.ui.activity.QQLoginActivity

object AuthConfigUIUtil {
    /**
     * 授权页自定义UI（竖屏全屏）
     */
    fun configPortraitFullscreen(activity: Activity) {
        // 重置UI配置类
        CustomUIConfig.reset()
        // 横竖屏配置 true:横屏 false:竖屏
        CustomUIConfig.isLandspace = false
        // Setting both flags to false gives the fullscreen portrait layout rather than a popup.
        CustomUIConfig.isPopupStyle = false
        // 设置导航返回按钮图标
        CustomUIConfig.navReturnImgID = activity.resources.getIdentifier("close_black", "drawable", activity.packageName)

        // 手机图标设置
        CustomUIConfig.logoHidden=true

        // 登录按钮大小设置
        CustomUIConfig.loginBtnWidth =300

        // 单选框设置
        // 未选中时checkBox图标
        CustomUIConfig.clauseUncheckedImgID = activity.resources.getIdentifier("login_disagree", "drawable", activity.packageName)
        // 选中时checkBox图标
        CustomUIConfig.clauseCheckedImgID = activity.resources.getIdentifier("login_agree", "drawable", activity.packageName)

        // 此处是Toast，是否要提示用户单选框要选中
        CustomUIConfig.agreeServiceItems="请您同意服务条款"
        // 是否隐藏导航样式
        CustomUIConfig.navHidden = false
        // 是否隐藏checkbox
        CustomUIConfig.clauseCheckHidden = false
        // 默认checkbox是否选中
        CustomUIConfig.clauseCheckState = true


        // 设置状态栏背景色
        CustomUIConfig.statusBarStyle = 0
        // 设置授权界面隐私条款
        CustomUIConfig.clauseArray=LinkedHashMap<String,String>().also {
            // The map is a LinkedHashMap, so entries keep insertion order: the carrier agreement
            // first, then the two app agreements. That makes three entries, matching the three
            // placeholder marks in clauseString.
            CustomUIConfig.clauseString="同意\u007B*\u007D,\u007B*\u007D及\u007B*\u007D"
        }
        // The operator type is read once and turned into a string for each comparison below.
        // Exactly one branch adds a single carrier entry.
        val type = NetworkInfo.getOperatorType()
        if ("telecom" == OperatorType.getString(type)) {
            CustomUIConfig.clauseArray["《中国电信认证服务协议》"] =
                "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
        } else if ("unicom" == OperatorType.getString(type)) {
            CustomUIConfig.clauseArray["《中国联通认证服务协议》"] =
                "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        } else if ("mobile" == OperatorType.getString(type)) {
            CustomUIConfig.clauseArray["《中国移动认证服务协议》"] =
                "https://wap.cmpassport.com/resources/html/contract.html"
        } else {
            // An unrecognised operator gets a generic agreement title with the same link as the
            // mobile branch.
            CustomUIConfig.clauseArray["《运营商认证服务协议》"] =
                "https://wap.cmpassport.com/resources/html/contract.html"
        }
        // The app's own agreements are added after the carrier entry, so they come after it in the
        // clause list.
        CustomUIConfig.clauseArray["《用户服务协议》"] =
            "https://app.service-host.example/app/userAgreement"
        CustomUIConfig.clauseArray["《培训隐私协议》"] =
            "https://app.service-host.example/app/privacyProtocol"

        CustomUIConfig.showTipInfo = true
        CustomUIConfig.statusBarStyle = 1

        // 是否隐藏品牌名
        CustomUIConfig.sloganHidden = true
        // 是否隐藏切换账号
        CustomUIConfig.switchAccHidden = true

        //以下为授权页一些参数配置
        // 设置授权页导航栏按钮文本
        CustomUIConfig.navText = "注册/登录"
        // 设置授权页导航栏背景色
        CustomUIConfig.navColor = Color.parseColor("#FFFFFFFF")
        // 设置授权页导航栏文字颜色
        CustomUIConfig.navTextColor = Color.parseColor("#000000")
        // 授权页关闭动画
        CustomUIConfig.closeAnim = R.anim.login_out_set
        // 设置授权页登录按钮文本
        CustomUIConfig.loginBtnText = "手机号码一键登录"
        // 设置授权页登录按钮背景
        CustomUIConfig.loginBtnImgID = activity.resources.getIdentifier("auth_login", "drawable", activity.packageName)

        CustomUIConfig.loginBtnWidth = 295
        CustomUIConfig.loginBtnHeight = 48

        // 隐私条款基准文字颜色
        CustomUIConfig.clauseBaseColor = Color.parseColor("#FFBDBDBD")
        // 隐私条款文字颜色
        CustomUIConfig.clauseColor = Color.parseColor("#FF00D2A5")
        // 授权页号码栏相对授权页顶部距离
        CustomUIConfig.numberOffsetY = 190
        // 授权页登录按钮相对授权页顶部距离
        CustomUIConfig.loginBtnOffsetY = 250
        // 授权页号码字体大小
        CustomUIConfig.numberSize = 28
        // 授权页协议相对授权页底部距离
        CustomUIConfig.clauseOffsetBY = 10

        /**
         * 自定义view布局
         */
        var view = LayoutInflater.from(activity).inflate(R.layout.view_other_oauth,null)//自定义布局文件
        //设置各个控件的具体事件，与普通自定义view的操作相似
        // 验证码登录
        view.findViewById<ImageView>(R.id.img_photo).setOnClickListener {
            ViewUtil.LoginByCode(activity)
        }
        // 微信登录
        view.findViewById<ImageView>(R.id.img_wechat).setOnClickListener {
            // The auth request is sent only when WeChat is installed. Otherwise the user gets a
            // warning toast and nothing is sent.
            if (!BaseApplication.api.isWXAppInstalled){
                ToastyUtil.showWarning("未安装微信手机客户端")
            }else{
                // A SendAuth request with scope snsapi_userinfo asks for access to the user's
                // profile. The result arrives later through the WeChat SDK's callback, not from
                // this call. The state string is echoed back in that response.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                BaseApplication.api.sendReq(req)
            }
        }
        // QQ登录
        view.findViewById<ImageView>(R.id.img_qq).setOnClickListener {
            // QQ login runs in its own activity, started on top of the current one.
            activity.startActivity(Intent(activity,QQLoginActivity::class.java))
        }

        // The inflated view, with the three listeners above bound to this activity, becomes the
        // page's custom widget. The offset below places it at 400 from the top, below the number
        // field (190) and login button (250).
        CustomUIConfig.customeWidget = view

        CustomUIConfig.customeWidgetOffsetY = 400

    }
}
