/*
 * Extends the library's image viewer with a custom layout that also shows a text string passed in
 * at construction.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_image

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.welrovel.lanqingandroid.R

/**
 *描述： 自定义的图片预览弹窗
 */
class CustomImageViewerPopup :ImageViewerPopupView {
    /**
     * Set only by the two-argument constructor; a popup built through the one-argument constructor
     * leaves it unset, so onCreate throws when reading it.
     */
    private lateinit var content :String


    constructor(context: Context):super(context)
    constructor(content: String, context: Context):this(context) {
        this.content = content
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_content)
            .text = content
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_imagview_popup
    }


}
