/*
 * Shows one center-cropped ImageView per URL in list, loaded by Glide at original size with the
 * error drawable as placeholder. Each view is tagged with its position. When a tap opens the
 * XPopup image viewer and the user pages through it, the callback uses that tag to move the pager
 * to the same index and give the viewer that page's ImageView as its new source.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader

class ImagePagerAdapter(var viewpage: ViewPager, var list:List<String>, var mActivity:Activity)
    :PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any) = view==`object`

    override fun getCount() = list.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = ImageView(container.context)
        view.scaleType=ImageView.ScaleType.CENTER_CROP
        view.tag = position
        container.addView(view)
        Glide.with(view).load(list[position]).apply(RequestOptions().placeholder(R.drawable.error).override(Target.SIZE_ORIGINAL)).into(view)

        view.setOnClickListener {

            XPopup.Builder(mActivity)
                .asImageViewer(view, position, list, false, false, -1, -1, -1, false, object : OnSrcViewUpdateListener {
                    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                        // The modulo keeps the index inside list; with four images an index of 5
                        // becomes 1.
                        val posi = position%list.size
                        // Jumping without animation first makes the pager populate the target
                        // page, so the tag lookup below can find it.
                        viewpage.setCurrentItem(posi,false)
                        popupView.updateSrcView(viewpage.findViewWithTag<ImageView>(posi))
                    }
                }, XpopupGlideImageLoader())
                .show()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
