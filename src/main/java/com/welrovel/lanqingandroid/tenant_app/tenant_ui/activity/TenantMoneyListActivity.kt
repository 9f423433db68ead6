/*
 * Shows two TenantMoneyListFragment pages, types "0" and "1", under tabs titled from tagList. The
 * back arrow closes the screen.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import androidx.fragment.app.Fragment
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_money.TenantMoneyListFragment
import kotlinx.android.synthetic.main.activity_tenant_money_list.*

/**
 * 商户端充值记录和消费记录
 */
class TenantMoneyListActivity : BaseActivity() {

    private val tagList: List<String> = listOf("充值记录", "消费记录")

    override fun getLayoutId(): Int = R.layout.activity_tenant_money_list

    override fun initData() {
        // Fragment order must match tagList: page 0 is the recharge records and page 1 the
        // consumption records.
        val fragmentList: List<Fragment> = listOf(TenantMoneyListFragment.newInstance("0"), TenantMoneyListFragment.newInstance("1"))
        viewpager.adapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
        // Called after the adapter is set, so the tab strip builds one tab per page title.
        tablayout.setViewPager(viewpager)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
    }
}
