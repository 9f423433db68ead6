/*
 * Hosts the tenant side's two tabs in fl_main and asks the presenter for the tenant profile in
 * initData. Tab fragments are tagged "tab0" and "tab1". selectTab finds them again by tag, hides
 * the previous one and adds or shows the new one. When the profile arrives, the chat library's
 * user cache gets the tenant's id, name and logo. Closing this screen opens the user side's
 * MainActivity unless the saved account type is "1".
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.TenantMainContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.TenantMainPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_communication.TenantCommunicationFragment
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_me.TenantMeFragment
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_tenant_main.*
import android.net.Uri

/**
 * 商户端主页：沟通、我的两个标签页；商户信息用作聊天中商户的名称和头像
 */
class TenantMainActivity : BaseMvpActivity<TenantMainContract.View, TenantMainPresenter>(), TenantMainContract.View {

    /**
     * A tab's position in this list is the index passed to selectTab and newTab.
     */
    private val tabs: List<TextView> by lazy { listOf(tv_tab_communication, tv_tab_me) }

    /**
     * -1 means no tab is shown yet, so the first selectTab(0) finds no "tab-1" fragment to hide.
     */
    private var currentTab = -1

    override fun createPresenter(): TenantMainPresenter = TenantMainPresenter()

    override fun getLayoutId(): Int = R.layout.activity_tenant_main

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    override fun initData() {
        mPresenter?.storeMineInfo()
    }

    fun selectTab(index: Int) {
        // Tapping the tab already shown does nothing.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("tab$currentTab")?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag("tab$index")
        if (fragment == null) transaction.add(R.id.fl_main, newTab(index), "tab$index") else transaction.show(fragment)
        // Commits at once, so the next lookup by tag sees the fragment. Allowing state loss keeps
        // the commit from throwing after state is saved.
        transaction.commitNowAllowingStateLoss()
        currentTab = index
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(mActivity, if (i == index) R.color.theme else R.color.black))
        }
    }

    /**
     * Any index other than 0 gives the me tab.
     */
    private fun newTab(index: Int): Fragment =
        if (index == 0) TenantCommunicationFragment.newInstance() else TenantMeFragment.newInstance()

    override fun storeMineInfo(responseBean: BaseResponseBean<Tenant_Me>) {
        // Only code 0 updates the chat cache; any other code is ignored.
        if (responseBean.code == 0) {
            RongIM.getInstance().refreshUserInfoCache(UserInfo(responseBean.data.id, responseBean.data.name, Uri.parse(responseBean.data.logo)))
        }
    }

    /**
     * After a logout (the session is gone) the user side opens again.
     */
    override fun finish() {
        // Any saved type other than "1" opens the user home before this screen closes.
        if (SPUtils.getInstance("Config").getString("type") != "1") {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }
}
