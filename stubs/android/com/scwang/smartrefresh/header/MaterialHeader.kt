// Stand-in for SmartRefreshLayout 1.x MaterialHeader: a spinner shown at the top while refreshing.
package com.scwang.smartrefresh.header

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.scwang.smartrefresh.layout.api.RefreshHeader

class MaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs), RefreshHeader {

    override fun setPrimaryColors(vararg colors: Int) {
        if (colors.isNotEmpty()) indeterminateTintList = ColorStateList.valueOf(colors.last())
    }

    fun setColorSchemeResources(vararg colorIds: Int) {
        // Only the first colour is used here; the library's MaterialHeader cycles its spinner
        // through all the given colours.
        if (colorIds.isNotEmpty()) indeterminateTintList = ContextCompat.getColorStateList(context, colorIds[0])
    }
}
