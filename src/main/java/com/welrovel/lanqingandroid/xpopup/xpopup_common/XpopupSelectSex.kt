/*
 * Bottom popup for choosing "男" or "女". The current value decides which option is colored; tapping
 * an option passes its string to the listener set through setSlectSex and closes, while cancel
 * closes without a callback.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.graphics.Color

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R

class XpopupSelectSex(val sex:String,context: Context):BottomPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_selectsex
    }


    override fun onCreate() {
        super.onCreate()
        // "男" or "女" gives the matching option the first color and the other option the second. An
        // empty string gives both the second color, and any other value matches no branch and
        // keeps the layout's own colors.
        when(sex){
            "男"-> {
                findViewById<AppCompatTextView>(R.id.tv_boy).setTextColor(Color.parseColor("#FF00D2A5"))
                findViewById<AppCompatTextView>(R.id.tv_girl).setTextColor(Color.parseColor("#FF333333"))
            }
            "女"-> {
                findViewById<AppCompatTextView>(R.id.tv_girl).setTextColor(Color.parseColor("#FF00D2A5"))
                findViewById<AppCompatTextView>(R.id.tv_boy).setTextColor(Color.parseColor("#FF333333"))
            }
            ""-> {
                findViewById<AppCompatTextView>(R.id.tv_boy).setTextColor(Color.parseColor("#FF333333"))
                findViewById<AppCompatTextView>(R.id.tv_girl).setTextColor(Color.parseColor("#FF333333"))
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_boy).setOnClickListener {
            // Passes the exact strings matched above, so the result can be handed back as sex to
            // show the selection next time.
            selectSexListner.selectSex("男")
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_girl).setOnClickListener {
            selectSexListner.selectSex("女")
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }


    interface SelectSexListner{
        fun selectSex(sex:String)
    }

    /**
     * lateinit, so setSlectSex must be called before either option is tapped, or the click throws.
     */
    private lateinit var selectSexListner: SelectSexListner
    fun setSlectSex(listener: SelectSexListner){
        this.selectSexListner=listener
    }
}
