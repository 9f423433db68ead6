/*
 * Hosts a two-tab pager of course lists. initData builds one MeMyCourseFragment per tab, passing 3
 * and 4, and gives them with the titles to TabLayoutAdapter. It then binds the tab strip to the
 * pager. The back button finishes the activity.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me

import android.view.View
import androidx.fragment.app.Fragment
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MeMyCourseFragment
import kotlinx.android.synthetic.main.activity_mycourse.*

class MyCourseActivity : BaseActivity(),View.OnClickListener {
    private lateinit var fragmentList: MutableList<Fragment>
    private lateinit var viewpagerAdapter: TabLayoutAdapter
    // Titles pair with fragmentList by index, so both lists must keep the same order and length.
    private var tagList: List<String> = listOf("学习中", "已结束")
    override fun getLayoutId(): Int {
        return R.layout.activity_mycourse
    }

    override fun initData() {
        fragmentList = ArrayList()
        fragmentList.add(MeMyCourseFragment.newInstance(3))
        fragmentList.add(MeMyCourseFragment.newInstance(4))
        viewpagerAdapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
        viewpager.adapter = viewpagerAdapter
        // The limit equals the page count (2), so both pages stay alive when switching tabs
        // instead of being recreated.
        viewpager.offscreenPageLimit = fragmentList.size
        tablayout.setViewPager(viewpager)
    }

    override fun initListener() {
        super.initListener()

        img_back.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id){
            R.id.img_back-> finish()
        }
    }
}
