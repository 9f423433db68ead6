/*
 * Builds each pager page from view_viewpage_item. The image at list[position] goes into
 * img_content with a cross-fade, and the same URL is drawn blurred into the backgroud view behind
 * it. Both loads cache all variants on disk. Tapping the foreground opens the XPopup image viewer
 * at the same index with no source view. As the viewer pages, its callback only moves the pager to
 * match and hands no view back.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader

import jp.wasabeef.glide.transformations.BlurTransformation

class T_ImagePagerAdapter(var viewpage: ViewPager, var list:List<String>, var mActivity:AppCompatActivity)
    :PagerAdapter()
{
    override fun isViewFromObject(view: View, `object`: Any) =view==`object`

    override fun getCount() = list.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The page is added to the container before its children are looked up. This root is what
        // instantiateItem returns and what isViewFromObject and destroyItem compare against.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.view_viewpage_item, null)
        container.addView(view)
        val backgroud = view.findViewById<ImageView>(R.id.backgroud)
        val imgcontent = view.findViewById<ImageView>(R.id.img_content)

        // 400 ms cross-fade; enabling it lets the placeholder fade out while the loaded image
        // fades in.
        val crossFade = DrawableCrossFadeFactory.Builder(400).setCrossFadeEnabled(true).build()
        Glide.with(imgcontent).load(list[position]).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.error)).transition(
            DrawableTransitionOptions.with(crossFade)).into(imgcontent)

        // BlurTransformation(25, 4) blurs with radius 25 after downsampling by 4, giving a soft
        // backdrop from the same picture.
        Glide.with(backgroud).load(list[position]).apply(
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.error)
                .transform(BlurTransformation(25,4)).error(R.drawable.error)).into(backgroud)


        imgcontent.setOnClickListener{ 
            XPopup.Builder(mActivity)
                .asImageViewer(null, position, list, false, false, -1, -1, -1, false, object : OnSrcViewUpdateListener {
                    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                        // Keeps the pager in step with the viewer; with three images, index 4 maps
                        // to page 1.
                        val posi = position%list.size
                        viewpage.setCurrentItem(posi,false)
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
