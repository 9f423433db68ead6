/*
 * Lays out talent-show posts as a two-column waterfall. Each cover is sized to half the screen
 * width, with a height picked from its w/h ratio, and is then loaded with a cross-fade and a
 * randomly coloured placeholder. convert also shows or hides the play badge by type, picks a rank
 * badge from rank, and loads a circular author avatar.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class TalentshowFallsAdapter(data: MutableList<TalentShowItemBean>) :
    BaseQuickAdapter<TalentShowItemBean, BaseViewHolder>(R.layout.talentshow_falls_item, data) {

    /**
     * Half the screen width in pixels, written on every bind before it is used.
     */
    private var mWidth: Int = 0

    override fun convert(holder: BaseViewHolder, item: TalentShowItemBean) {

        val imageView = holder.getView<ImageView>(R.id.img_talentshow)

        //判断一行有几张图片
        mWidth = context.resources.displayMetrics.widthPixels / 2
        // Width and height are both set before Glide loads, so the cell already has its final size
        // when the image arrives.
        val layoutParams = imageView.layoutParams
        layoutParams.width = mWidth
        // For w=1000 and h=1500 the ratio is 1.5, which falls in the 1.1 to 2 band, so on a
        // 1080-pixel-wide screen the height becomes 540*1.2 = 648.
        layoutParams.height = getPicHeight(item.w, item.h)
        imageView.layoutParams = layoutParams

        //淡入淡出的过渡动画
        val factory = DrawableCrossFadeFactory.Builder(400)
            .setCrossFadeEnabled(true)
            .build()
        // DiskCacheStrategy.ALL keeps both the source and the decoded data on disk; placeholder
        // and error each call getRandomBg separately, so they can get different colours.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(getRandomBg())
            .error(getRandomBg())
        // 通过apply和transition实现相应效果
        Glide.with(context).load(item.cover).apply(options)
            .transition(DrawableTransitionOptions.with(factory))
            .into(imageView)

        // Any type other than 1 hides the play badge with GONE. Both branches set visibility
        // because views are recycled.
        if (item.type != 1) {
            holder.setGone(R.id.img_video_start, true)
        } else {
            holder.setVisible(R.id.img_video_start, true)
        }

        holder.setText(R.id.tv_slogan, item.slogan)

        // Rank 0 hides the badge, ranks 1 to 3 show the medal images, and every other value,
        // negatives included, shows the luck image.
        when (item.rank) {

            0 -> {
                holder.setGone(R.id.img_rank, true)
            }
            1 -> {
                holder.setVisible(R.id.img_rank, true)
                holder.setImageResource(R.id.img_rank, R.mipmap.talentshow_no1)
            }
            2 -> {
                holder.setVisible(R.id.img_rank, true)
                holder.setImageResource(R.id.img_rank, R.mipmap.talentshow_no2)
            }
            3 -> {
                holder.setVisible(R.id.img_rank, true)
                holder.setImageResource(R.id.img_rank, R.mipmap.talentshow_no3)
            }
            else -> {
                holder.setVisible(R.id.img_rank, true)
                holder.setImageResource(R.id.img_rank, R.mipmap.talentshow_luck)
            }
        }

        GlideImageLoader.displayCircleImage(context, item.icon,holder.getView(R.id.civ_avatar))

        holder.setText(R.id.tv_author_name, item.nickName)
    }

    init {
        // Taps on cv_item reach the host's child-click listener with the item position.
        addChildClickViewIds(R.id.cv_item)
    }

    /**
     * Turns the height/width ratio into a height at half the screen width. Ratios under 1.1 keep
     * the true aspect, while taller images are capped at 1.2, 1.3 or 1.4 times the width. A width
     * of 0 gives Infinity or NaN, and both fail every comparison except the last, so the height
     * comes out at 1.4 times the width. At exactly 1.1 the height jumps from 1.1 to 1.2 times the
     * width.
     */
    private fun getPicHeight(width: Int, height: Int): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels / 2
        // This repeats the same half-width value that convert assigns.
        mWidth = screenWidth
        val ratio = height.toFloat() / width
        return if (ratio < 1.1f) {
            (screenWidth * ratio).toInt()
        } else if (ratio <= 2) {
            (screenWidth * 1.2f).toInt()
        } else if (ratio <= 3) {
            (screenWidth * 1.3f).toInt()
        } else {
            (screenWidth * 1.4f).toInt()
        }
    }

    /**
     * Picks one of four loading drawables at random; the when covers every value from 0 to 3, so
     * the initial assignment only serves as a default.
     */
    private fun getRandomBg(): Int {
        val data = (0..3).random()
        var defaultBg = R.drawable.loding_bule
        when (data) {
            0 -> {
             defaultBg = R.drawable.loding_bule
            }
            1 -> {
                defaultBg = R.drawable.loding_red
            }
            2 -> {
              defaultBg = R.drawable.loding_yellow
            }

            3 -> {
                   defaultBg = R.drawable.loding_green
            }
        }
        return defaultBg
    }
}
