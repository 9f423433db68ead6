/*
 * Shows the xpopup_login layout while it trades a WeChat code for a login. onCreate posts the code
 * and the clipboard text to loginForWechat as a JSON WechatRequest, and handles the reply on
 * RxManage's schedulers. dismiss clears the subscription, so a late reply is dropped.
 */
package com.welrovel.login_module.xpopup

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color

import com.blankj.utilcode.util.GsonUtils
import com.github.ybq.android.spinkit.SpinKitView
import com.lxj.xpopup.core.CenterPopupView
import com.xuanwu.jiyansdk.AuthHelper
import com.welrovel.login_module.R
import com.welrovel.login_module.ui.activity.PhoneBindingActivity
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage

import io.reactivex.disposables.CompositeDisposable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * @ClassName: WeChatLoginXpopup
 * @Description: 微信一键登录弹框
 */
class WeChatLoginXpopup(private val code: String, context: Context) : CenterPopupView(context) {

    private val mCompositeDisposable = CompositeDisposable()

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_login
    }

    override fun dismiss() {
        super.dismiss()
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.clear()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The layout must contain spin_kit, or the !! throws during creation; the spinner then
        // gets a fixed color.
        val spinKit: SpinKitView = findViewById(R.id.spin_kit)!!
        spinKit.setColor(Color.parseColor("#09BB07"))
        val cmb =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 剪贴板内容作为邀请人ID
        mCompositeDisposable.add(RetrofitManager
            .apiService
            .loginForWechat(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    GsonUtils.toJson(
                        WechatRequest(
                            code,
                            cmb.text?.toString() ?: ""
                        )
                    )
                )
            )
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // Code 0 saves and broadcasts the user as the carrier login does, then closes both
                // the popup and the AuthHelper login activity. Code 1 opens PhoneBindingActivity
                // with 1 and the returned user id, then closes. Other codes change nothing.
                when (it.code) {
                    0 -> {
                        LoginHelpUtil.saveInfo(it.data)
                        EventBus.getDefault().post(it.data)
                        dismiss()
                        AuthHelper.closeLoginActivity()
                    }
                    1 -> {
                        PhoneBindingActivity.startActivity(1, it.data.userInfoView.id, context)
                        dismiss()
                    }
                }
            }, {
            })
        )
    }

    /**
     * Gson writes the fields under the names code and invitorId, which become the body keys that
     * loginForWechat sends, so renaming a property changes the JSON.
     */
    data class WechatRequest(val code: String, val invitorId: String)
}
