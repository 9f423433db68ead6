/*
 * Pages through medal certificates, one page per MedalBean. Each page is inflated on demand with
 * its QR image, name, activity name, and a rank label and badge chosen by ranking. The adapter
 * tracks the page ViewPager reports as primary so the hosting screen can snapshot it. It also
 * formats the award time for any position the screen asks about.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.model_bean.MedalBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class MedalAdapter(
    val mContext: Activity,
    val list: List<MedalBean>,
    val isEmpty: Boolean = false
) : PagerAdapter() {
    /**
     * The page on screen. instantiateItem sets each page it builds, neighbours ahead of time too,
     * and ViewPager then marks the page on screen through setPrimaryItem.
     */
    private var view: View? = null

    /**
     * Each page's key object is its root view, so plain equality of view and object decides the
     * match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Pages are removed, not cached; a page scrolled back into range is inflated again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        view = obj as View
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent, then added to the container below.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.medal_item, null)
        MyGlideImageLoader.displayImage(mContext, list[position].qrCodeUrl, view.findViewById(R.id.img_qr))
        view.findViewById<TextView>(R.id.atv_name).text = "${list[position].name}"
        view.findViewById<TextView>(R.id.atv_activityName).text = "${list[position].activityName}"
        GlideImageLoader.displayImagenoradius(mContext, list[position].qrCodeUrl, view.findViewById(R.id.img_qr))
        // Ranks 1, 2 and 3 get first, second and third prize text with gold, silver and copper
        // images. Any other rank gets the lucky prize text and keeps the layout's default images.
        when (list[position].ranking) {
            1 -> {
                view.findViewById<TextView>(R.id.atv_rank).text = "一等奖"
                view.findViewById<ImageView>(R.id.img_medal_bg).setImageResource(R.mipmap.medal_gold_bg)
                view.findViewById<ImageView>(R.id.img_medal).setImageResource(R.mipmap.medal_gold)
            }
            2 -> {
                view.findViewById<TextView>(R.id.atv_rank).text = "二等奖"
                view.findViewById<ImageView>(R.id.img_medal_bg).setImageResource(R.mipmap.medal_silver_bg)
                view.findViewById<ImageView>(R.id.img_medal).setImageResource(R.mipmap.medal_silver)
            }
            3 -> {
                view.findViewById<TextView>(R.id.atv_rank).text = "三等奖"
                view.findViewById<ImageView>(R.id.img_medal_bg).setImageResource(R.mipmap.medal_copper_bg)
                view.findViewById<ImageView>(R.id.img_medal).setImageResource(R.mipmap.medal_copper)
            }
            else -> {
                view.findViewById<TextView>(R.id.atv_rank).text = "幸运奖"
            }
        }
        // This can mark a neighbour built ahead of time; setPrimaryItem later resets it to the
        // page on screen.
        this.view = view
        container.addView(view)
        return view
    }

    // 当前显示的页面
    fun getCurrentView(): View? = if (view != null) view else null

    /**
     * Position must lie within list, as list[position] is read directly.
     */
    fun getTime(position: Int): String = "${list[position].awardTime}获得该证书"

    override fun getCount(): Int = list.size //数据源的size()
}
