/*
 * Pages through a list of image URLs in a ViewPager, with each page showing the sharp image over a
 * blurred copy of the same image used as a backdrop. instantiateItem builds each page by hand,
 * loads both images with Glide, and makes a tap open an XPopup image viewer over the whole list,
 * starting at that page. While the viewer moves between images, its listener moves the pager to
 * the same index, so the two stay in step. Each page view is also its own key object, which is why
 * isViewFromObject compares the two directly and destroyItem removes that view.
 */
package com.welrovel.talentshow_module.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.welrovel.talentshow_module.util.XpopupModuleImageLoader
import com.welrovel.talentshowmodule.R

import jp.wasabeef.glide.transformations.BlurTransformation

class TalentShowImagePagerAdapter(//显示图片的控件

        internal var viewpage: ViewPager,//加载的地址集合

        internal var list: List<String>,
        internal var mActivity: AppCompatActivity) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated page view itself, so the key and the view are the
        // same object.
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent and is attached to the container further down,
        // before it is returned.
        val view = LayoutInflater.from(mActivity as Context).inflate(R.layout.view_talentshow_item, null)
        val mHeadBg = view.findViewById<ImageView>(R.id.img_bg)
        val img = view.findViewById<ImageView>(R.id.img_content)
        // Turns on a 400 ms cross-fade, so the placeholder fades out while the loaded image fades
        // in instead of the image being drawn on top of it.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(400)
                .setCrossFadeEnabled(true)
                .build()
        Glide.with(img)
                .load(list[position])
                .apply(
                        RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder)
                )
                .transition(DrawableTransitionOptions.with(factory))
                .into(img)
        // The backdrop uses the same URL, blurred with radius 25 on an image sampled down by 4;
        // the placeholder is shown both while it loads and if it fails.
        val sampling: BaseRequestOptions<*> = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .transform(BlurTransformation(25, 4))
                .error(R.drawable.placeholder)
        // The chain was started from RequestOptions(), and each call returns that same type, so
        // this cast holds.
        val requestOptions = sampling as RequestOptions
        Glide.with(mHeadBg)
                .load(list[position])
                .apply(requestOptions)
                .into(mHeadBg)
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the viewer at the tapped position over the full URL list, with no source
                // view and with images loaded by XpopupModuleImageLoader.
                XPopup.Builder(mActivity)
                        .asImageViewer(
                                null,
                                position,
                                list,
                                false,
                                false,
                                -1,
                                -1,
                                -1,
                                false,
                                object : OnSrcViewUpdateListener {
                                    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                                        // Wraps the viewer's index into the list's range before it
                                        // is used on the pager; for example, with 3 images,
                                        // position 4 maps to 1.
                                        val pos = position % list.size
                                        // false jumps to the page without a scroll animation, so
                                        // the pager changes quietly behind the open viewer.
                                        viewpage.setCurrentItem(pos, false)
                                    }
                                },
                                XpopupModuleImageLoader()
                        )
                        .show()
            }
        })
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
