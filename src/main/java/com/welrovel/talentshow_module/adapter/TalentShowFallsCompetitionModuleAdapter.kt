/*
 * Binds contestant entries to image cards. Each image is sized to half the screen width, with a
 * height picked from the entry's w and h, then loaded by Glide with a random colored placeholder
 * and a cross-fade. item.type controls the play icon. item.status and winningRank decide the rank
 * badge, the number background and the vote count color. mWidth is shared between convert and
 * getPicHeight, and both recompute it on each call.
 */
package com.welrovel.talentshow_module.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem
import com.welrovel.talentshowmodule.R

class TalentShowFallsCompetitionModuleAdapter(data: MutableList<TalentShowEnterItem>) :
    BaseQuickAdapter<TalentShowEnterItem, BaseViewHolder>(R.layout.talentshow_falls_competition_module_item, data) {
    /**
     * Half the display width in pixels; it is set again in convert and in getPicHeight before each
     * use.
     */
    private var mWidth = 0;

    init {
        addChildClickViewIds(
            R.id.cv_item
        )
    }

    override fun convert(holder: BaseViewHolder, item: TalentShowEnterItem) {
        //加载图片
        var imageView = holder.getView<ImageView>(R.id.img_talentshow)
        // The size is set before Glide loads, so the view takes its final shape from item.w and
        // item.h rather than from the downloaded picture.
        mWidth = context.resources.displayMetrics.widthPixels / 2
        val layoutParams = imageView.layoutParams
        layoutParams.width = mWidth
        layoutParams.height = getPicHeight(item.w,item.h)
        imageView.layoutParams = layoutParams
        // Uses a 400 ms cross-fade. Enabling cross-fade lets the placeholder fade out while the
        // picture fades in, instead of the picture simply drawing over it.
        val build: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(400)
            .setCrossFadeEnabled(true).build()

        // DiskCacheStrategy.ALL keeps both source and resized data on disk. getRandomBg is called
        // twice, so the placeholder and error drawables can differ.
        val options1: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(getRandomBg())
            .error(getRandomBg())
        Glide.with(context).load(item.cover).apply(options1).transition(
            DrawableTransitionOptions.with(build)
        ).into(imageView)
        //判断视频
        when (item.type) {
            // Only types 0 and 1 change the play icon: 0 hides it and 1 shows it.
            0 -> {
                holder.setGone(R.id.img_video_competition_start, true)
            }
            1 -> {
                holder.setVisible(R.id.img_video_competition_start, true)
            }
        }




        MyGlideImageLoader.displayCircleImage(
            context,
            item.icon,
            holder.getView(R.id.img_head)
        )
        holder.setText(R.id.tv_author_name, item.nickName)
        holder.setText(R.id.tv_slogan, item.title)
        holder.setText(R.id.tv_ticket_num, item.voteNum.toString())
        // The contestant number is shown with a fixed suffix appended.
        holder.setText(R.id.atv_number,"${item.number}号选手")
        holder.setText(R.id.atv_ranking,item.ranking.toString())
        // Status 0 (sign-up, no votes yet) shows the ranking as "0". Only status 2 shows the rank
        // badge.
        when (item.status) {
            0 -> {
                holder.setGone(R.id.img_rank, true)
                holder.setText(R.id.atv_ranking,"0")
            }
            1 -> {
                holder.setGone(R.id.img_rank, true)
            }
            2->{
                holder.setVisible(R.id.img_rank, true)
                // Ranks 1 to 3 each get their own icon, number background and vote color. Any
                // other winningRank, including 0, gets the luck set.
                when (item.winningRank){
                    1 ->{
                        holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no1)
                        holder.setBackgroundResource(R.id.atv_number,R.drawable.rank_no_1)
                        holder.setTextColor(R.id.tv_ticket_num, Color.parseColor("#FFBE14"))
                    }
                    2->{
                        holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no2)
                        holder.setBackgroundResource(R.id.atv_number,R.drawable.rank_no_2)
                        holder.setTextColor(R.id.tv_ticket_num, Color.parseColor("#705BF9"))
                    }
                    3->{
                        holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_no3)
                        holder.setBackgroundResource(R.id.atv_number,R.drawable.rank_no_3)
                        holder.setTextColor(R.id.tv_ticket_num, Color.parseColor("#A05E4E"))
                    }
                    else->{
                        holder.setImageResource(R.id.img_rank,R.mipmap.talentshow_luck)
                        holder.setBackgroundResource(R.id.atv_number,R.drawable.rank_no_luck)
                        holder.setTextColor(R.id.tv_ticket_num, Color.parseColor("#00D2A5"))
                    }
                }
            }
        }

    }

    /**
     * Picks one of four loading drawables at random. The initial value is only a default, since
     * (0..3).random() always lands on one of the branches.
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
     * Maps the ratio h/w to a height based on mWidth: below 1.1 it keeps the ratio, up to 2.0 it
     * is 1.2 times mWidth, up to 3.0 it is 1.3 times, and above that 1.4 times. With mWidth 540, w
     * 800 and h 600 give rate 0.75 and height 405, while w 600 and h 900 give 1.5 and 648.
     */
    private fun getPicHeight(w: Int, h: Int): Int {
        mWidth = context.resources.displayMetrics.widthPixels / 2
        // rate reads the parameter h; the local h declared below shadows it only from that point
        // on.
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
