/*
 * Binds talent show works to image cards. Each image is sized to half the screen width by its w
 * and h and loaded by Glide with a random placeholder and a cross-fade. A play icon follows
 * item.type, and the avatar, author name, slogan and vote count are filled in. Whether any rank
 * badge may appear is set once per adapter by the constructor's state, while each item's
 * winningRank picks the icon.
 */
package com.welrovel.talentshow_module.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.talentshowmodule.R

/**
 * state defaults to 0, which hides every rank badge; any other value lets items with a positive
 * winningRank show one.
 */
class TalentShowFallsModuleAdapter(data: MutableList<TalentShowItemBean>, val state: Int = 0) :
    BaseQuickAdapter<TalentShowItemBean, BaseViewHolder>(R.layout.talentshow_falls_module_item, data) {
    /**
     * Half the display width in pixels, recomputed in convert and in getPicHeight before each use.
     */
    private var mWidth = 0;

    init{
        addChildClickViewIds(
            R.id.cv_item
        )
    }
    override fun convert(holder: BaseViewHolder, item: TalentShowItemBean) {
        //加载图片
        var imageView = holder.getView<ImageView>(R.id.img_talentshow)
        // The size is fixed before loading, so the card height comes from item.w and item.h, not
        // from the picture Glide later delivers.
        mWidth = context.resources.displayMetrics.widthPixels / 2
        val layoutParams = imageView.layoutParams
        layoutParams.width = mWidth
        layoutParams.height = getPicHeight(item.w,item.h)
        imageView.layoutParams = layoutParams
        // Uses a 400 ms cross-fade in which the placeholder fades out as the picture fades in.
        val build: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(400)
            .setCrossFadeEnabled(true).build()

        // Both source and resized data are cached on disk. Two getRandomBg calls mean the
        // placeholder and error colors may differ.
        val options1: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(getRandomBg())
            .error(getRandomBg())
        Glide.with(context).load(item.cover).apply(options1).transition(
            DrawableTransitionOptions.with(build)
        ).into(imageView)
        //判断视频
        when(item.type){
            // Only types 0 and 1 touch the play icon: 0 hides it and 1 shows it.
            0->{
                holder.setGone(R.id.img_video_start,true)
            }
            1->{
                holder.setVisible(R.id.img_video_start,true)
            }
        }
        holder.setText(R.id.tv_slogan,item.slogan)
        when(state){
            0->{
                holder.setGone(R.id.img_rank,true)
            }
            else->{
                // A winningRank of 0 or below hides the badge. Ranks 1 to 3 get the numbered
                // icons, and any larger value gets the luck icon.
                if (item.winningRank > 0){
                    holder.setVisible(R.id.img_rank,true)
                    when(item.winningRank){
                        1->{
                            holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no1)
                        }
                        2->{
                            holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no2)
                        }
                        3->{
                            holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no3)
                        }
                        else->{
                            holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_luck)
                        }
                    }
                } else {
                    holder.setGone(R.id.img_rank,true)
                }
            }
        }

        MyGlideImageLoader.displayCircleImage(
            context,
            item.icon,
            holder.getView(R.id.img_head)
        )
        holder.setText(R.id.tv_author_name, item.nickName)
        holder.setText(R.id.tv_ticket_num, item.voteNum.toString())
    }

    /**
     * Returns one of four loading drawables chosen at random. Every value of (0..3).random() has a
     * branch, so the initial value is only a default.
     */
    private fun getRandomBg(): Int {
        var bg = R.drawable.loding_bule
        when ((0..3).random()) {
            0 -> {
                bg = R.drawable.loding_bule
            }
            1 -> {
                bg = R.drawable.loding_red
            }
            2 -> {
                bg = R.drawable.loding_yellow
            }
            3 -> {
                bg = R.drawable.loding_green
            }
        }
        return bg
    }

    /**
     * Height rule on a 540 px mWidth: rate 2.5 gives 702 and rate 4 gives 756. The steps are not
     * continuous, since rate 1.09 gives 588 while rate 1.1 jumps to 648.
     */
    private fun getPicHeight(w: Int, h: Int): Int {
        mWidth = context.resources.displayMetrics.widthPixels / 2
        // Computed from the parameter h before the local h below shadows it.
        val rate = h.toFloat() / w.toFloat();
        var h: Float
        when{
            rate < 1.1f->{
                h = mWidth.toFloat() * rate
            }
            rate <= 2.0f->{
                h = mWidth.toFloat() * 1.2f
            }
            rate <= 3.0f->{
                h = mWidth.toFloat() * 1.3f
            }
            else->{
                h = mWidth.toFloat() * 1.4f
            }
        }
        return h.toInt()
    }
}
