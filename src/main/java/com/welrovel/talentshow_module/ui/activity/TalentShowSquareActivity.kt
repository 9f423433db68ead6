/*
 * Shows a two-tab pager screen: initData builds two TalentShowSquareItemModuleFragment pages,
 * created with 0 and 1, and hands them with the tab titles to a TabLayoutAdapter. It then sets
 * that adapter on the view pager and binds the tab strip to the same pager. initListener makes the
 * back image close the activity.
 */
package com.welrovel.talentshow_module.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.welrovel.basemodule.base.BaseActivity
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout
import com.welrovel.talentshow_module.adapter.TabLayoutAdapter
import com.welrovel.talentshow_module.ui.fragment.TalentShowSquareItemModuleFragment
import com.welrovel.talentshowmodule.R

import java.util.ArrayList

/**
 * @Description    才艺广场
 */
@Route(path = ArouterCommon.square)
class TalentShowSquareActivity : BaseActivity() {

    /**
     * The titles pair with fragmentList by position, so the first title labels the page created
     * with 0 and the second labels the page created with 1.
     */
    private val tagList = listOf("正在进行中", "往期才艺")
    lateinit var fragmentList: MutableList<Fragment>
    lateinit var adapter: TabLayoutAdapter // 适配器

    override fun getLayoutId(): Int {
        return R.layout.activity_talentshow_square
    }

    override fun initData() {
        fragmentList = ArrayList()
        fragmentList.add(TalentShowSquareItemModuleFragment.Companion.newInstance(0))
        fragmentList.add(TalentShowSquareItemModuleFragment.Companion.newInstance(1))
        adapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
        findViewById<CustomViewPager>(R.id.viewpager).adapter = adapter
        // Binds the tab strip to the same pager whose adapter was set on the line above.
        findViewById<MySlideingTabLayout>(R.id.tablayout).setViewPager(findViewById<CustomViewPager>(R.id.viewpager))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }
}
