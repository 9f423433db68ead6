/*
 * Hosts the square's two tabs: lazyLoad makes one list fragment per state, hands them with the
 * titles to a pager adapter and binds the tab strip to that pager.
 */
package com.welrovel.talentshow_module.ui.fragment

import androidx.fragment.app.Fragment
import com.welrovel.basemodule.base.BaseFragment
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout
import com.welrovel.talentshow_module.adapter.TabLayoutAdapter
import com.welrovel.talentshowmodule.R

/**
 * @Description    才艺广场：正在进行中和往期才艺两页
 */
class TalentshowSquareModuleFragment : BaseFragment() {

    companion object {
        fun newInstance(): TalentshowSquareModuleFragment {
            return TalentshowSquareModuleFragment()
        }
    }

    /**
     * Titles pair with the pages by index: page 0 shows state 0, page 1 state 1.
     */
    private val tagList = listOf("正在进行中", "往期才艺")

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_square_module
    }

    override fun lazyLoad() {
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(TalentShowSquareItemModuleFragment.newInstance(0))
        fragmentList.add(TalentShowSquareItemModuleFragment.newInstance(1))
        // The pages are child fragments kept in this fragment's own fragment manager; their order
        // in fragmentList must match tagList.
        requireView().findViewById<CustomViewPager>(R.id.viewpager).adapter = TabLayoutAdapter(childFragmentManager, fragmentList, tagList)
        requireView().findViewById<MySlideingTabLayout>(R.id.tablayout)
            .setViewPager(requireView().findViewById<CustomViewPager>(R.id.viewpager))
    }
}
