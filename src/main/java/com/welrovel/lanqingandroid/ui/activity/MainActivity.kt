/*
 * Hosts the user side's five tabs in fl_main. On start it takes one location fix and asks for the
 * latest version; when logged in, it also fetches the user and connects chat. Tab fragments are
 * tagged "tab0" to "tab4", made on their first visit and then hidden or shown. EventBus events
 * switch to the talent tab and reconnect chat after a login. The activity registers in initView
 * and unregisters in onDestroy. Version and user replies come back through the MainContract.View
 * callbacks, which may show an update popup or log the user out.
 */
package com.welrovel.lanqingandroid.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.home_bean.VersionBean
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.AddressConstant
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.main_contract.MainContract
import com.welrovel.lanqingandroid.mvp.presenter.main_presenter.MainPresenter
import com.welrovel.lanqingandroid.ui.fragment.fragment_course.CourseFragment
import com.welrovel.lanqingandroid.ui.fragment.fragment_home.HomeFragment
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MeFragment
import com.welrovel.lanqingandroid.ui.fragment.fragment_message.MessageFragment
import com.welrovel.lanqingandroid.util.MyUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupUpdate
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.talentshow_module.ui.fragment.TalentShowModuleFragment
import io.rong.imkit.RongIM
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页：首页、课程、才艺秀、消息、我的五个标签页；启动时检查新版本和登录状态
 */
class MainActivity : BaseMvpActivity<MainContract.View, MainPresenter>(), MainContract.View, XpopupUpdate.SelectSubmitListner {

    /**
     * A tab's position in this list is its tab index, so the order must match newTab's when
     * branches.
     */
    private val tabs: List<TextView> by lazy { listOf(tv_tab_home, tv_tab_course, tv_tab_talent, tv_tab_message, tv_tab_me) }

    /**
     * Stays -1 until the first selectTab, so that first call hides nothing.
     */
    private var currentTab = -1

    override fun createPresenter(): MainPresenter = MainPresenter()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registered before any event can switch tabs; onDestroy unregisters it so the bus stops
        // holding the activity.
        EventBus.getDefault().register(this)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    override fun initData() {
        locate()
        mPresenter?.getVersion("0")
        // Logged-out users skip the profile and chat here; a later login event connects chat.
        if (LoginHelpUtil.isLogin()) {
            mPresenter?.getUserInfo()
            connectChat()
        }
    }

    /**
     * One location fix at start, when the permission is held, saved under the "address" names that the screens read.
     */
    private fun locate() {
        // Without the fine location permission nothing is saved, and earlier saved values stay.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val client = AMapLocationClient(this)
        // setOnceLocation makes the client report a single fix.
        client.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
        client.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // Error code 0 is a successful fix; a failure saves nothing.
                if (location != null && location.getErrorCode() == 0) {
                    SPUtils.getInstance("address").put(AddressConstant.CURLAT, location.latitude.toString())
                    SPUtils.getInstance("address").put(AddressConstant.CURLNG, location.longitude.toString())
                    SPUtils.getInstance("address").put(AddressConstant.CITYCODE, location.cityCode)
                    SPUtils.getInstance("address").put(AddressConstant.CITYNAME, location.city)
                    SPUtils.getInstance("address").put(AddressConstant.ADCODE, location.adCode)
                }
                // The client is destroyed after its one reply, whether the fix worked or not.
                client.onDestroy()
            }
        })
        client.startLocation()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Shows the tab's fragment, made on its first visit, and hides the one shown before.
     */
    fun selectTab(index: Int) {
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("tab$currentTab")?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag("tab$index")
        if (fragment == null) transaction.add(R.id.fl_main, newTab(index), "tab$index") else transaction.show(fragment)
        // commitNow applies the change before currentTab moves. Allowing state loss keeps it from
        // throwing after state is saved.
        transaction.commitNowAllowingStateLoss()
        currentTab = index
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(mActivity, if (i == index) R.color.theme else R.color.black))
        }
    }

    /**
     * Index 4, and any index out of range, gives the me tab.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment.newInstance()
        1 -> CourseFragment.newInstance()
        2 -> TalentShowModuleFragment.newInstance()
        3 -> MessageFragment.newInstance()
        else -> MeFragment.newInstance()
    }

    private fun connectChat() {
        // Reads the token saved under Config. No callback is passed, so this screen sees no result
        // of the connect.
        RongIM.connect(SPUtils.getInstance("Config").getString("rongcloud_token"), null)
    }

    //首页banner跳转才艺秀
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePage(event: EventState) {
        // Only this state string switches tabs; other EventState posts, such as "Logout", are
        // ignored here.
        if (event.state == "Change_Page_to_Talent") {
            selectTab(2)
        }
    }

    //登录成功后连接融云
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(userBean: UserBean) {
        // The UserBean's contents are unused; the token is read from storage.
        connectChat()
    }

    override fun getVersion(responseBean: BaseResponseBean<VersionBean>) {
        // The popup shows only for code 0 and a server versionNum above the installed versionCode.
        // With installed 12 and server 13 it shows; with equal versions it does not.
        if (responseBean.code == 0 && MyUtil.getVersionCode(mActivity) < responseBean.data.versionNum) {
            XPopup.Builder(mActivity)
                .asCustom(XpopupUpdate(mActivity, responseBean.data).apply { setSlectSubmit(this@MainActivity) }).show()
        }
    }

    /**
     * A code of -1 means the session is lost: the user is logged out as the me tab does it.
     */
    override fun getUserInfo(responseBean: BaseResponseBean<InfoBean>) {
        // Clears all Config values, the chat token included, then posts "Logout" for the screens
        // that listen.
        if (responseBean.code == -1) {
            SPUtils.getInstance("Config").clear()
            RongIM.getInstance().logout()
            EventBus.getDefault().post(EventState("Logout"))
        }
    }

    /**
     * Called by the update popup with the server's download link. The APK downloads under a fixed
     * file name, with the launcher icon in its notification.
     */
    override fun selectSubmit(downloadUrl: String) {
        val manager = DownloadManager.getInstance(mActivity)
        manager.apkName = "示例应用.apk"
        manager.apkUrl = downloadUrl
        manager.smallIcon = R.mipmap.ic_launcher
        manager.download()
    }
}
