/*
 * Supplies fragments and tab titles to a ViewPager from two parallel lists. Page count and pages
 * come from list, and titles come from tag at the same index, so tag needs at least as many
 * entries as list.
 */
package com.welrovel.talentshow_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutAdapter(
    fm: FragmentManager?,
    var list: List<Fragment>,
    var tag: List<String>
) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return list.get(position);
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tag.get(position)
    }

    override fun getCount(): Int {
        return list.size
    }
}
