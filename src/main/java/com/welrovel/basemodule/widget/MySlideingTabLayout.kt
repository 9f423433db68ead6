package com.welrovel.basemodule.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * The tab strip over a pager: one tab per page title; a tab click or a swipe selects the other.
 */
class MySlideingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    fun setViewPager(viewPager: ViewPager) = setupWithViewPager(viewPager)
}
