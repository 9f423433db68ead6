/*
 * Shows two MyTalentShowItemFragment pages, built with arguments 0 and 1, in a ViewPager tied to a
 * tab strip, and closes when the back image is tapped. Other screens open it through the companion
 * startActivity, which passes no extras.
 */
package com.welrovel.talentshow_module.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.welrovel.basemodule.base.BaseActivity
import com.welrovel.talentshow_module.adapter.TabLayoutAdapter
import com.welrovel.talentshow_module.ui.fragment.MyTalentShowItemFragment
import com.welrovel.talentshowmodule.R
import kotlinx.android.synthetic.main.activity_my_talentshow_module.*

class MyTalentShowModuleActivity : BaseActivity() {
    private lateinit var fragmentList : MutableList<Fragment>
    private lateinit var viewpagerAdapter: TabLayoutAdapter
    // Tab titles are matched to fragmentList by index, so the first title labels the page built
    // with 0.
    private val tagList = listOf("正在参赛","已参赛")

    override fun getLayoutId(): Int {
        return R.layout.activity_my_talentshow_module
    }

    override fun initData() {
        fragmentList = ArrayList()
        fragmentList.add(MyTalentShowItemFragment.newInstance(0))
        fragmentList.add(MyTalentShowItemFragment.newInstance(1))

        // The adapter takes the fragment list and the titles together, so both lists must keep the
        // same length and order.
        viewpagerAdapter = TabLayoutAdapter(supportFragmentManager,fragmentList,tagList)
        viewpager.adapter = viewpagerAdapter
        // With two pages this keeps both fragments in memory, so switching tabs does not rebuild
        // either one.
        viewpager.offscreenPageLimit = fragmentList.size
        tablayout.setViewPager(viewpager)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context,MyTalentShowModuleActivity::class.java))
        }
    }
}
