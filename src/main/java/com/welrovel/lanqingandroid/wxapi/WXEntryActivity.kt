/*
 * Receives WeChat SDK results. onCreate hands the launching intent to the shared API object, with
 * this activity as the handler. A successful login response passes its auth code to a
 * WeChatLoginXpopup, which cannot be dismissed by touching outside and is shown over the login
 * activity tracked by ActivityManager. Every branch of onResp ends by finishing this activity.
 */
package com.welrovel.lanqingandroid.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.welrovel.basemodule.BaseApplication
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.xpopup.WeChatLoginXpopup

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private val RETURN_MSG_TYPE_LOGIN = 1 //登录
    private val RETURN_MSG_TYPE_SHARE = 2 //分享
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}
    override fun onResp(baseResp: BaseResp?) {
        Log.d("======>", baseResp?.errCode.toString())
        // A null response, or any code other than these three, falls to the else branch, which
        // calls finish().
        when (baseResp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> run {
                // Any successful response whose type is not 1 is handled as a share and only
                // closes the activity.
                val type = baseResp.type
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    //登录回调
                    val code = (baseResp as SendAuth.Resp).code
                    val dialog = XPopup.Builder(ActivityManager.getInstance().authLoginActivity).dismissOnTouchOutside(false)
                    // The popup is built on the login activity rather than on this one, so it can
                    // stay on screen after the finish() that follows.
                    dialog.asCustom(WeChatLoginXpopup(code,ActivityManager.getInstance().authLoginActivity)).show()
                    finish()
                } else {
                    //分享回调
                    finish()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                ToastyUtil.showToast("拒绝授权登录失败")
                finish()
            }
            else -> {
                finish()
            }
        }
    }
}
