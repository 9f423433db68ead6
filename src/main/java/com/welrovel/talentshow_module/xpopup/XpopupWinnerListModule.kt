/*
 * Shows a centered popup with a competition's top three winners, filling each podium slot's round
 * avatar and name from the list by rank. It also offers a close button and a button that opens the
 * competition detail screen. The views are looked up in onCreate, after the popup's layout from
 * getImplLayoutId is in place.
 */
package com.welrovel.talentshow_module.xpopup

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.WinnerView
import com.welrovel.talentshow_module.ui.activity.TalentshowCompetitionDetailModuleActivity
import com.welrovel.talentshowmodule.R

/**
 * competitionId is only passed on to the detail screen; list is read once in onCreate, so later
 * changes to it are not shown.
 */
class XpopupWinnerListModule(
    val competitionId: String,
    val list: List<WinnerView>,
    context: Context
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {

        return R.layout.xpopup_winner_list_module
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }

        // Opens the detail screen for this competition, then closes the popup so it does not stay
        // above the new screen.
        findViewById<ImageView>(R.id.img_detail).setOnClickListener {
            TalentshowCompetitionDetailModuleActivity.startActivity(
                context,
                competitionId
            )
            dismiss()
        }

        // Entries with a rank other than 1, 2 or 3 are skipped; if two entries share a rank, the
        // later one overwrites the earlier one's avatar and name.
        list.forEach {

            // Rank 1 fills the views with suffix 2 and rank 2 fills those with suffix 1, while
            // rank 3 uses suffix 3.
            if (it.rank == 1) {
                MyGlideImageLoader.displayCircleImage(
                    context,
                    it.icon,
                    findViewById(R.id.img_no_2)
                )
                findViewById<AppCompatTextView>(R.id.tv_name2).text = it.name
            }

            if (it.rank == 2) {
                MyGlideImageLoader.displayCircleImage(
                    context,
                    it.icon,
                    findViewById(R.id.img_no_1)
                )
                findViewById<AppCompatTextView>(R.id.tv_name1).text = it.name
            }

            if (it.rank == 3) {
                MyGlideImageLoader.displayCircleImage(
                    context,
                    it.icon,
                    findViewById(R.id.img_no_3)
                )
                findViewById<AppCompatTextView>(R.id.tv_name3).text = it.name
            }

        }
    }
}
