/*
 * Decides where the app goes after the splash screen, based on the type value read from the Config
 * preferences. Type "1" opens TenantMainActivity. Type "0" or an empty string opens MainActivity,
 * unless LoginHelpUtil reports a first launch; then an authorization popup is shown instead. Any
 * other value leaves the splash screen in place. From onCreate to onDestroy the activity is
 * registered on the default EventBus, so a posted firstIn string shows the same popup again, and
 * the back key is consumed while the activity is open.
 */
package com.welrovel.lanqingandroid.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.EmptyAnimator
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantMainActivity
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.xpopup.XpopupAuthorization
import com.welrovel.login_module.util.LoginHelpUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //            设置状态栏
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarDarkFont(true)
        statusBar.transparentStatusBar()
        statusBar.fitsSystemWindows(false)
        statusBar.fullScreen(true)
        statusBar.init()
        // Registered here and released in onDestroy, so result only receives events while this
        // activity exists.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }
    /**
     * Runs on the main thread because it builds and shows a popup; strings other than firstIn are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun result(result: String) {
        if (result == "firstIn") {
            // No animation, and touching outside does not close it, so the user has to respond
            // inside the authorization popup.
            val basePopupView = XPopup.Builder(mActivity)
                .customAnimator(EmptyAnimator())
                .dismissOnTouchOutside(false)
                .isRequestFocus(false)
                .asCustom(XpopupAuthorization(mActivity))
            basePopupView.show()
        }
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true for back marks the key-up as handled, so it is not passed on to the
        // default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyUp(keyCode, event)
    }
    override fun initData() {
        // A stored "1" skips the first-launch check entirely and goes straight to
        // TenantMainActivity.
        val type = SPUtils.getInstance("Config").getString("type")
        when (type) {
            "0", "" -> {
                if (LoginHelpUtil.isFirstIn()) {
                    val basePopupView = XPopup.Builder(mActivity)
                        .customAnimator(EmptyAnimator())
                        .dismissOnTouchOutside(false)
                        .isRequestFocus(false)
                        .asCustom(XpopupAuthorization(mActivity))
                    // The splash activity is not finished on this path, so it stays underneath the
                    // popup.
                    basePopupView.show()
                }else {
                    startActivity(Intent(mActivity,MainActivity::class.java))
                    // finish removes the splash screen, so pressing back from MainActivity does
                    // not return here.
                    finish()
                }
            }
            "1" -> {
                startActivity(Intent(mActivity, TenantMainActivity::class.java))
                finish()
            }
        }
    }
    override fun initListener() {
        super.initListener()
    }

}
