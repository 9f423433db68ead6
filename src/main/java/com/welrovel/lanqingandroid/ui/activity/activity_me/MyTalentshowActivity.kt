/*
 * Hosts two MeMyTalentshowFragment pages, built with arguments 0 and 1, in a ViewPager whose tab
 * titles come from tagList; the back button closes the screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me

import androidx.fragment.app.Fragment
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MeMyTalentshowFragment
import kotlinx.android.synthetic.main.activity_mytalentshow.*

/**
 * 我参加的选拔赛
 */
class MyTalentshowActivity : BaseActivity() {
    private lateinit var fragmentList: MutableList<Fragment> //存放选项卡布局
    private lateinit var viewpagerAdapter: TabLayoutAdapter //适配器

    private var tagList = listOf("正在参赛", "已参赛") //选项卡名称


    override fun initData() {
        fragmentList = mutableListOf<Fragment>()
        // Fragment order must match tagList, so the page built with 0 pairs with the first title
        // and the page built with 1 pairs with the second.
        fragmentList.add(MeMyTalentshowFragment.newInstance(0))
        fragmentList.add(MeMyTalentshowFragment.newInstance(1))
        viewpagerAdapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
        viewpager.adapter = viewpagerAdapter
        // With the limit equal to the page count (2), neither page is torn down while the other is
        // shown.
        viewpager.offscreenPageLimit = fragmentList.size
        tablayout.setViewPager(viewpager)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mytalentshow
}
