/*
 * Runs a QQ login. initData starts the Tencent SDK login, and the SDK's activity result is routed
 * back into the same listener. On success, the listener sends the openid, access token and
 * clipboard text to the presenter. The presenter answers through loginForQQ, which either saves
 * the user or opens phone binding. Cancel and error just close the screen.
 */
package com.welrovel.login_module.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.xuanwu.jiyansdk.AuthHelper
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.R
import com.welrovel.login_module.mvp.contract.QQLoginContract
import com.welrovel.login_module.mvp.presenter.QQLoginPresenter
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.bean.BaseResponseBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class QQLoginActivity : BaseMvpActivity<QQLoginContract.View, QQLoginPresenter>(), QQLoginContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_qqlogin
    }

    override fun createPresenter(): QQLoginPresenter {
        return QQLoginPresenter()
    }

    override fun initData() {
        mTencent = Tencent.createInstance(QQ_appId, mActivity)
        // mTencent must be assigned here before any SDK result arrives, because the lateinit field
        // is read by nothing else, but the listener depends on this login call.
        mTencent.login(this, "all", qqLoginCallBack)
    }

    private val QQ_appId = "YOUR_QQ_APP_ID"
    private lateinit var mTencent: Tencent


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //QQ SDK 的回调请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Passing qqLoginCallBack lets the SDK parse the returned intent and call onComplete,
            // onCancel or onError on the same listener that login used.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginCallBack)
        }
    }

    val qqLoginCallBack = object : IUiListener {
        override fun onComplete(p0: Any?) {
            // The SDK result is turned back into a string and parsed by Gson, so only its openid
            // and access_token fields are used further on.
            val bean = GsonUtils.fromJson(p0.toString(), QQAuthBean::class.java)
            //剪贴板内容作为邀请人ID
            val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // An empty clipboard gives an empty inviter id, and the type 0 marks a QQ login.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(QQLogin((clipboard.text ?: "").toString(), bean.openid, bean.access_token, 0)))
            mPresenter?.loginForQQ(body)
        }

        override fun onCancel() {
            finish()
        }

        override fun onError(p0: UiError?) {
            ToastyUtil.showToast("出现错误")
            finish()
        }
    }

    data class QQAuthBean(val access_token: String, val authority_cost: Int, val expires_in: Int, val login_cost: Int, val msg: String, val openid: String, val pay_token: String, val pf: String, val pfkey: String, val query_authority_cost: Int, val ret: Int)
    data class QQLogin(val invitorId: String, val openId: String, val token: String, val type: Int)//类型 0是qq

    override fun loginForQQ(responseBean: BaseResponseBean<UserBean>) {
        /**
         * Codes other than 0 and 1 match no branch, so the activity stays open.
         */
        when (responseBean.code) {
            0 -> {//直接登录
                LoginHelpUtil.saveInfo(responseBean.data)
                EventBus.getDefault().post(responseBean.data)//通知已经登录
                AuthHelper.closeLoginActivity()
                finish()
            }
            1 -> {//手机号绑定
                PhoneBindingActivity.startActivity(0, responseBean.data.userInfoView.id, mActivity)
                finish()
            }
        }
    }
}
