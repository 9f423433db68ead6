// Stand-in for SmartRefreshLayout 1.x BallPulseFooter: a small spinner shown at the bottom while loading more.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshFooter

class BallPulseFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleSmall), RefreshFooter {

    override fun setPrimaryColors(vararg colors: Int) {
        if (colors.isNotEmpty()) indeterminateTintList = ColorStateList.valueOf(colors.last())
    }
}
