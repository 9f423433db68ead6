/*
 * Shows a centered winner dialog that fills three podium slots with avatars loaded through Glide
 * and with the winners' names. The close icon and the detail icon both only dismiss it.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.WinnerView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * @feature:自定义弹窗
 */
class XpopupWinnerList(val competitionId : String, val list : List<WinnerView> ,context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.img_close)
            .setOnClickListener {
                dismiss()
            }

        findViewById<ImageView>(R.id.img_detail)
            .setOnClickListener {
                dismiss()
            }

        //设置前三名
        if(list.size == 3) {
            // Slots are filled only when exactly three winners are given, and any other count
            // leaves the layout's defaults. In the loop, an item whose rank is outside 1 to 3 is
            // skipped, and a repeated rank overwrites the earlier one.
            for (item in list) {
                if (item.rank == 1) {
                    // Rank 1 goes into the views numbered 2 and rank 2 into those numbered 1,
                    // while rank 3 uses the views numbered 3.
                    Glide.with(context).load(item.icon).into(this.findViewById<CircleImageView>(R.id.img_no_2))
                    findViewById<AppCompatTextView>(R.id.tv_name2).text = item.name
                }
                if (item.rank == 2) {
                    Glide.with(context).load(item.icon).into(this.findViewById<CircleImageView>(R.id.img_no_1))
                    findViewById<AppCompatTextView>(R.id.tv_name1).text = item.name
                }
                if (item.rank == 3) {
                    Glide.with(context).load(item.icon).into(this.findViewById<CircleImageView>(R.id.img_no_3))
                    findViewById<AppCompatTextView>(R.id.tv_name3).text = item.name
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_winner_list_module
    }
}
