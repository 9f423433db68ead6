/*
 * Shows a centered first-launch popup for the user agreement and privacy consent, with two taps
 * wired in onCreate. The detail link opens AgreementActivity with a custom transition and closes
 * the popup. Agreeing calls LoginHelpUtil.setFirstIn, closes the popup, starts GuidePageActivity
 * and asks ActivityManager to remove SplashActivity.
 */
package com.welrovel.lanqingandroid.xpopup

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.ui.activity.GuidePageActivity
import com.welrovel.lanqingandroid.ui.activity.SplashActivity
import com.welrovel.lanqingandroid.ui.activity.activity_message.AgreementActivity
import com.welrovel.login_module.util.LoginHelpUtil
import kotlinx.android.synthetic.main.xpopup_auth_orization.view.*

/**
 * 功能描述：首次进入时的用户协议和隐私授权弹窗
 */
class XpopupAuthorization(val mContext: Context) : CenterPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()

        tv_detail.setOnClickListener { //隐私协议详情
            // The next line casts mContext to Activity to set the transition, so the popup must be
            // built with an Activity context or this tap throws ClassCastException.
            mContext.startActivity(Intent(mContext, AgreementActivity::class.java))
            (mContext as Activity).overridePendingTransition(R.anim.login_in_set, R.anim.fake_anim)
            dismiss()
        }

        tv_agree.setOnClickListener { //点击同意
            LoginHelpUtil.setFirstIn()

            dismiss()
            //进入引导页
            mContext.startActivity(Intent(mContext, GuidePageActivity::class.java))
            //移除闪屏页
            ActivityManager.getInstance().removeActivity(SplashActivity::class.java)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_auth_orization
    }
}
