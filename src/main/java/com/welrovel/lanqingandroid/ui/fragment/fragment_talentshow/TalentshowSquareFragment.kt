/*
 * Second-level tab container inside the talent square tab. In lazyLoad it builds two
 * TalentshowSquareItemFragment pages, created with 0 and 1, and binds them to its own view pager
 * and tab layout.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.BaseFragment
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout

import java.util.ArrayList

class TalentshowSquareFragment : BaseFragment() {
    lateinit var fragmentList: MutableList<Fragment>
    lateinit var adapter: TabLayoutAdapter
    /**
     * Titles in the same order as the pages built from 0 and 1.
     */
    private val tagList = listOf("正在进行中", "往期才艺")

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_square
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

    }

    /**
     * fragmentList and adapter are lateinit and assigned only here, so reading them before
     * lazyLoad runs throws.
     */
    override fun lazyLoad() {
        fragmentList =  ArrayList()
        fragmentList.add(TalentshowSquareItemFragment.newInstance(0))
        fragmentList.add(TalentshowSquareItemFragment.newInstance(1))
        // childFragmentManager keeps the pages nested under this fragment's lifecycle.
        adapter = TabLayoutAdapter(childFragmentManager, fragmentList, tagList)
        requireView().findViewById<CustomViewPager>(R.id.viewpager).setAdapter(adapter)
        requireView().findViewById<MySlideingTabLayout>(R.id.tablayout).setViewPager(requireView().findViewById<CustomViewPager>(R.id.viewpager))
    }

    companion object {
        fun newInstance(): TalentshowSquareFragment {
            return TalentshowSquareFragment()
        }
    }
}
