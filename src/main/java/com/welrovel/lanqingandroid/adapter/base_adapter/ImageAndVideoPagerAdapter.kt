/*
 * Drives a ViewPager whose first page is a video player and whose other pages show the images in
 * list, so page n shows list[n-1]. Tapping an image opens an XPopup image viewer over the whole
 * list. As the viewer pages, its callback moves the pager to the matching page and gives the
 * viewer that page's ImageView, found by its position tag. The player's volume choice is saved
 * through oc_volume and read back each time the video page is built.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.ying.administrator.myjzvdstd.Jzvd
import com.ying.administrator.myjzvdstd.JzvdStd
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.VideoBaseView
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader
import kotlinx.android.synthetic.main.layout_video.view.*

class ImageAndVideoPagerAdapter(var viewpage: ViewPager, var list:List<String>, var mActivity:Activity,private val videobean: VideoBaseView)
    :PagerAdapter(),JzvdStd.VolumeListner
{
    // Called by the player when its volume is toggled. Storing b under "volume" in the "Config"
    // preferences lets the next video page start in the same state.
    override fun oc_volume(b:Boolean){

        SPUtils.getInstance("Config").put("volume",b)
    }

    override fun isViewFromObject(view: View, `object`: Any)=view==`object`

    // The extra page is the video, so an empty list still yields one page.
    override fun getCount()=list.size+1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position==0){
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_video, null, false)
            val jzvdStd = inflate.jz_video
            jzvdStd.setVolumeListner(this)
            jzvdStd.setOpenVolume(SPUtils.getInstance("Config").getBoolean("volume"))

            jzvdStd.setUp(videobean.videoUrl, "", 0)
            Glide.with(mActivity).load(videobean.videoCoverUrl).into(jzvdStd.posterImageView)
            container.addView(inflate)
            // This is a static flag on Jzvd, so setting it here affects every player, not only
            // this page.
            Jzvd.WIFI_TIP_DIALOG_SHOWED=true
            return inflate
        }
        val view = ImageView(container.context)
        // The tag holds the pager index, not the list index; the viewer callback finds this view
        // again by it.
        view.tag = position
        view.scaleType=ImageView.ScaleType.CENTER_CROP
        container.addView(view)
        Glide.with(view).load(list[position-1]).apply(RequestOptions().placeholder(R.drawable.error).override(Target.SIZE_ORIGINAL)).into(view)

        view.setOnClickListener {
            XPopup.Builder(mActivity)
                .asImageViewer(view, position-1, list, false, false, -1, -1, -1, false, object : OnSrcViewUpdateListener {
                    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                        // Maps the viewer's list index to a pager index past the video page. With
                        // three images, index 2 gives 2%3+1 = 3, the page showing list[2].
                        val posi = position%list.size+1
                        // Jumping without animation makes the pager populate the target page
                        // before it is looked up by tag.
                        viewpage.setCurrentItem(posi, false)
                        val view2 = viewpage.findViewWithTag<View>(posi)
                        popupView.updateSrcView(view2 as ImageView)
                    }
                }, XpopupGlideImageLoader())
                .show()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
    }
}
