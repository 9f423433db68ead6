// Stand-in for XPopup ImageViewerPopupView: a full-window pager of images drawn by an XPopupImageLoader; a tap on an image closes it.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * Shows a black, window-sized ViewPager. The opening page shows srcView's drawable until the
 * loader replaces it, changing page updates position and notifies the listener, and tapping any
 * image dismisses it. The opening page is fixed on the first show().
 */
open class ImageViewerPopupView(context: Context) : BasePopupView(context) {
    internal var srcView: ImageView? = null
    internal var urls: List<Any> = emptyList()
    internal var position = 0
    internal var srcViewUpdateListener: OnSrcViewUpdateListener? = null
    private var loader: XPopupImageLoader? = null

    fun setSingleSrcView(srcView: ImageView?, url: Any) = apply {
        this.srcView = srcView
        urls = listOf(url)
        position = 0
    }

    fun setXPopupImageLoader(loader: XPopupImageLoader?) = apply { this.loader = loader }

    /** The stand-in draws no save button, so there is nothing to hide or show. */
    fun isShowSaveButton(show: Boolean) = this

    /** The view the current image came from; it lends its picture while the image loads. */
    fun updateSrcView(srcView: ImageView?) {
        this.srcView = srcView
    }

    override fun addContent() {
        contentBox.setBackgroundColor(Color.BLACK)
        contentBox.addView(ViewPager(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = urls.size
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, page: Int) = ImageView(context).also {
                    if (page == position) it.setImageDrawable(srcView?.drawable)
                    loader?.loadImage(page, urls[page], it)
                    it.setOnClickListener { dismiss() }
                    container.addView(it)
                }
                override fun destroyItem(container: ViewGroup, page: Int, item: Any) = container.removeView(item as View)
            }
            currentItem = position
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(page: Int) {
                    position = page
                    srcViewUpdateListener?.onSrcViewUpdate(this@ImageViewerPopupView, page)
                }
            })
        }, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        super.addContent()
    }

    override fun placeContent(popup: LayoutParams, content: LayoutParams) {
        content.width = LayoutParams.MATCH_PARENT
        content.height = LayoutParams.MATCH_PARENT
    }
}
