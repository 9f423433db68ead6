/*
 * Serves each pager page from the given fragment list, one page per entry, in list order.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager, var list: List<Fragment>)
    : FragmentPagerAdapter(fm)
{
    override fun getItem(position: Int) = list[position]

    override fun getCount() = list.size
}
