/*
 * Shows the settings screen: the notification switch, the app version name and the cache size. It
 * wires up logout, the privacy page, cache clearing and the version check. The logout dialog and
 * the update popup both call back into this activity through the two selectSubmit overloads. The
 * version check goes to MainPresenter, which answers through getVersion. An update download
 * creates the DownloadManager held in a field, and onDestroy releases it.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.SPUtils
import com.irozon.sneaker.Sneaker
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.ui.WebActivity
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.home_bean.VersionBean
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.main_contract.MainContract
import com.welrovel.lanqingandroid.mvp.presenter.main_presenter.MainPresenter
import com.welrovel.lanqingandroid.util.DataCleanManager
import com.welrovel.lanqingandroid.util.MyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupUpdate
import com.welrovel.login_module.util.LoginHelpUtil

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.custom_clean_sneaker.view.*

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseMvpActivity<MainContract.View, MainPresenter>(), MainContract.View, XpopupCommonDialog.SelectSubmitListner, XpopupUpdate.SelectSubmitListner {

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * The switch state is read again on every resume, not once in initView. Tapping the switch
     * opens the system notification settings, so the switch picks up whatever the user changed
     * there on return.
     */
    override fun onResume() {
        super.onResume()
        if (MyUtil.isNotificationEnabled(mActivity)) {
            switchview.setOpened(true)
        } else {
            switchview.setOpened(false)
        }
    }

    /**
     * This field stays unset until the user accepts an update in the popup. onDestroy therefore
     * checks isInitialized before calling release, since reading an unset lateinit would throw.
     */
    private lateinit var manager: DownloadManager

    override fun onDestroy() {
        super.onDestroy()
        if (::manager.isInitialized) {
            manager.release()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The logout entry only stays visible when a user is logged in.
        if (!LoginHelpUtil.isLogin()) {
            tv_logout.visibility = View.GONE
        }
    }

    override fun initData() {
        tv_version_name.text = MyUtil.getAppVersionName(mContext)
        tv_datacache.text = DataCleanManager.getTotalCacheSize(mContext)
    }

    override fun initListener() {
        super.initListener()
        tv_logout.singleClick {
            XPopup.Builder(mActivity)
                .asCustom(
                    XpopupCommonDialog(
                        "确定要退出该账号么?", "退出", "取消",
                        mActivity
                    ).apply { setSlectSubmit(this@SettingActivity) }
                )
                .show()
        }
        img_back.setOnClickListener { finish() }
        tv_privacy.singleClick {
            Intent(mActivity, WebActivity::class.java).run {
                putExtra(
                    "web",
                    "https://app.example/privacyProtocol"
                )
                putExtra("title", 0)
                startActivity(this)
            }
        }
        switchview.setOnClickListener { MyUtil.gotoNotificationSetting(mActivity) }
        rl_datacache.setOnClickListener {
            // This compares the displayed text, so it only skips an empty cache if
            // DataCleanManager formats a zero size as exactly this string.
            if (tv_datacache.text.toString() == "0.00MB") {
                return@setOnClickListener
            }
            val mSneaker = Sneaker.with(this)
                .autoHide(true)
                .setDuration(2000)

            val view: View =
                LayoutInflater.from(mActivity).inflate(R.layout.custom_clean_sneaker, mSneaker.view, false)
            val params: ViewGroup.LayoutParams = view.layoutParams
            // The banner height is the status bar height plus the action bar height, for example
            // 24 + 56 = 80 px. This lets it cover both bars.
            params.height = ViewUtil.getStatusBarHeight(mActivity) + rl_actionbar.height
            view.layoutParams = params
            view.ll_close.setOnClickListener {
                mSneaker.hide()
            }
            view.tv_btn.setOnClickListener {
                // The size label is refreshed only when clearing reports success. The banner hides
                // in either case.
                if (DataCleanManager.clearAllCache(mContext)) {
                    tv_datacache.text = DataCleanManager.getTotalCacheSize(mContext)
                }
                mSneaker.hide()
            }
            mSneaker.sneakCustom(view)
        }
        // The reply arrives asynchronously in getVersion below.
        ll_version.singleClick { mPresenter?.getVersion("0") }
    }

    override fun getVersion(responseBean: BaseResponseBean<VersionBean>) {
        // Responses with a non-zero code are dropped without any message to the user.
        if (responseBean.code == 0) {
            val versionCoode = MyUtil.getVersionCode(mActivity)
            // If the installed code is 12 and the server reports 12, a toast is shown. If the
            // server reports 13, the update popup opens, and accepting it leads to
            // selectSubmit(downloadUrl).
            if (versionCoode >= responseBean.data.versionNum) {
                ToastyUtil.showToast("当前已是最新版本")
            } else {
                XPopup.Builder(mActivity)
                    .asCustom(XpopupUpdate(mActivity, responseBean.data).apply { setSlectSubmit(this@SettingActivity) }).show()
            }
        }
    }

    /**
     * This method is empty because this screen has no use for user info; it only exists to satisfy
     * MainContract.View.
     */
    override fun getUserInfo(responseBean: BaseResponseBean<InfoBean>) {
    }

    /**
     * Confirming the logout dialog calls this. It clears the "Config" preferences, logs out of
     * RongIM, and broadcasts a "Logout" EventState so that other subscribers can react. Only then
     * does it close the screen.
     */
    override fun selectSubmit() {
        SPUtils.getInstance("Config").clear()
        //退出融云
        RongIM.getInstance().logout()
        EventBus.getDefault().post(EventState("Logout"))
        finish()
    }

    override fun selectSubmit(downloadUrl: String) {
        // The instance is kept in the field so that onDestroy can release it.
        manager = DownloadManager.getInstance(mActivity)
        manager.apkName = "示例应用.apk"
        manager.apkUrl = downloadUrl
        manager.smallIcon = R.mipmap.ic_launcher
        manager.download()

    }

}
