/*
 * Keeps a counter label in step with a ViewPager. When a page is selected, it writes the one-based
 * page over the total, so position 2 with size 5 shows "3/5". The other two callbacks do nothing.
 */
package com.welrovel.talentshow_module.adapter

import android.util.Log
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class PhotoChangeListener(
    val tv : TextView,
    val size : Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        Log.d("========>",position.toString())
        tv.text = "${position+1}/$size"
    }
}
