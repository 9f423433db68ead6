/*
 * Shows a single ViewPager page holding a JzvdStd player that starts the video on its own, with a
 * cover image loaded through Glide. The sound setting lives in the "Config" SPUtils store under
 * "volume". instantiateItem reads it into the player, and the adapter registers itself as the
 * player's volume listener, so oc_volume writes any change back. That way the chosen setting is
 * used the next time a player is built.
 */
package com.welrovel.talentshow_module.adapter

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
import com.welrovel.talentshowmodule.R

class TalentShowVideoPagerAdapter(private var mActivity: AppCompatActivity, //视频地址
                                  private val videoUrl: String, private val PicUrl: String) : PagerAdapter(), JzvdStd.VolumeListner {
    override fun getCount(): Int {
        // There is exactly one page, the video, so position is not used when building it.
        return 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.talentshow_video, null, false)
        val jz_video = view.findViewById<JzvdStd>(R.id.jz_video)
        jz_video.setVolumeListner(this)
        // If "volume" has never been saved, getBoolean returns false.
        jz_video.setOpenVolume(SPUtils.getInstance("Config").getBoolean("volume"))
        //设置视频的url，还有标题
        jz_video.setUp(videoUrl, "", 0)
        //加载封面图片
        val requestBuilder = Glide.with(mActivity).load(PicUrl)
        val imageView = jz_video.posterImageView
        //设置封面的缩放方式
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        requestBuilder.into(imageView)
        container.addView(view)
        //防止弹出wifi流量警告
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        // Presses the start button from code, after the view is attached and the Wi-Fi flag is
        // set, so playback starts without a tap from the user.
        jz_video.startButton.performClick()
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun oc_volume(b: Boolean?) {
        // Saved under the same key that instantiateItem reads. A null value throws here.
        SPUtils.getInstance("Config").put("volume", b!!)
    }
}
