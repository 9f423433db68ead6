/*
 * Shows a single video page in a ViewPager by inflating a player layout that loads the bean's
 * video URL and cover image and starts playing right away. The adapter is also the player's volume
 * listener: oc_volume saves the state in the "Config" preferences, and instantiateItem reads it
 * back, so the mute choice carries over to the next page built.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.ying.administrator.myjzvdstd.Jzvd
import com.ying.administrator.myjzvdstd.JzvdStd
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.VideoBaseView

class VideoPagerAdapter(mActivity: AppCompatActivity, videoBean:  VideoBaseView) : PagerAdapter(), JzvdStd.VolumeListner {

    private val videoBean: VideoBaseView = videoBean
    private var mActivity = mActivity

    /**
     * There is always exactly one page, so instantiateItem ignores its position.
     */
    override fun getCount(): Int {
        return 1
    }

    /**
     * instantiateItem returns the page view itself, so the key object and the view are the same
     * instance.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mActivity)
        // Inflating with a null root skips the XML root's layout params; the view is then attached
        // with container.addView.
        val barrageItem: View =
            inflater.inflate(R.layout.layout_video, null, false)
        val jzvdStd: JzvdStd = barrageItem.findViewById(R.id.jz_video)
        jzvdStd.setVolumeListner(this)
        // SPUtils returns false when no value has been stored yet.
        jzvdStd.setOpenVolume(SPUtils.getInstance("Config").getBoolean("volume"))
        jzvdStd.setUp(videoBean.videoUrl, "", 0)
        val request = Glide.with(mActivity).load(videoBean.videoCoverUrl)
        jzvdStd.posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        request.into(jzvdStd.posterImageView)
        container.addView(barrageItem)
        Jzvd.WIFI_TIP_DIALOG_SHOWED=true
        // The simulated tap starts playback as soon as the page is built. The static flag set just
        // above is shared by every Jzvd player.
        jzvdStd.startButton.performClick()
        return barrageItem
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // This cast works because instantiateItem returns the inflated View.
        container.removeView(any as View)
    }

    override fun oc_volume(b: Boolean) {
        //记录静音信息
        SPUtils.getInstance("Config").put("volume", b)
    }
}
