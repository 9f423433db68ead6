/*
 * Pairs each fragment in list with the title at the same index of tag. FragmentPagerAdapter
 * detaches fragments that leave view rather than destroying them, and fm must not be null.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutAdapter(fm: FragmentManager?,var list:List<Fragment>,var tag:List<String>)
    :FragmentPagerAdapter(fm!!)
{
    override fun getItem(position: Int)=list[position]

    override fun getPageTitle(position: Int)=tag[position]

    override fun getCount()=list.size
}
