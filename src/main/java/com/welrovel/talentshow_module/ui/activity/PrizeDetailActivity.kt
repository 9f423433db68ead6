/*
 * Shows one prize passed in as a parcelable PrizeBean: its cover in a square image, its level, its
 * name with count, and its price. The position extra picks the level label's background and text
 * color. The companion startActivity writes both extras under the keys that initData reads.
 */
package com.welrovel.talentshow_module.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.base.BaseActivity
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.talentshowmodule.R
import kotlinx.android.synthetic.main.activity_prize_detail.*

class PrizeDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_prize_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The status bar is made transparent with dark icons, and fitsSystemWindows(false) lets
        // the content draw beneath it.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().fitsSystemWindows(false).init()
        // Sets the image height to the screen width in pixels, e.g. a width of 1080 gives a height
        // of 1080, so the cover area is as tall as the screen is wide.
        val mPoints = mContext.resources.displayMetrics
        val screenWidth = mPoints.widthPixels
        val layoutParams = img_prize.layoutParams
        layoutParams.height = screenWidth
        img_prize.layoutParams = layoutParams
    }
    override fun initData() {
        // The value is declared non-null, so starting this screen without a PrizeBean extra fails
        // here with a null error.
        val parcelableExtra: PrizeBean = intent.getParcelableExtra("PrizeBean")
        MyGlideImageLoader.displayImage(mActivity,parcelableExtra.cover,img_prize)
        tv_level.text = parcelableExtra.level
        // For example, name "Cup" and num 2 give "Cup x2".
        atv_name_num.text = parcelableExtra.name+" x"+parcelableExtra.num
        atv_prize.text = "¥ "+parcelableExtra.price
        // A missing position reads as 0 and takes the first style.
        val intExtra = intent.getIntExtra("position", 0)
        // Values other than 0 to 3 match no branch and leave the label as the layout sets it.
        when(intExtra){
            1->{
                tv_level.setBackgroundResource(R.drawable.pirze_no_2)
                tv_level.setTextColor(Color.parseColor("#ff705bf9"))
            }
            2->{
                tv_level.setBackgroundResource(R.drawable.pirze_no_3)
                tv_level.setTextColor(Color.parseColor("#ffa05e4e"))
            }
            3->{
                tv_level.setBackgroundResource(R.drawable.pirze_no_4)
                tv_level.setTextColor(Color.parseColor("#ff00d2a5"))
            }
            0 ->
            {
                tv_level.setBackgroundResource(R.drawable.pirze_no_1)
                tv_level.setTextColor(Color.parseColor("#ffffbe14"))
            }
        }
    }

    companion object{
        fun startActivity(context: Context,bean: PrizeBean,position:Int){
            val intent = Intent(context, PrizeDetailActivity::class.java)
            intent.putExtra("PrizeBean",bean)
            intent.putExtra("position",position)
            context.startActivity(intent)

        }
    }
}
