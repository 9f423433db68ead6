/*
 * Feeds a fragment pager with the pages in list and the tab titles from the name of each tag entry
 * at the same index. getCount reads only list, so tag must be at least as long as list.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.welrovel.lanqingandroid.bean.home_bean.TagNameCourseSimpleView

class HomeTabLayoutAdapter(fm: FragmentManager?,var list:List<Fragment>,var tag:List<TagNameCourseSimpleView>)
    :FragmentStatePagerAdapter(fm!!)
{
    override fun getItem(position: Int)=list[position]

    override fun getPageTitle(position: Int)=tag[position].name

    override fun getCount()=list.size

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
     * replaced fragments appear.
     */
    override fun getItemPosition(`object`: Any)=PagerAdapter.POSITION_NONE
}
