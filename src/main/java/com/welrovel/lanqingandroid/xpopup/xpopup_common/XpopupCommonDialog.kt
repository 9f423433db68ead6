/*
 * Two-button confirmation popup whose title and both button labels come from the constructor, so
 * one layout serves different questions. Submit notifies the registered SelectSubmitListner and
 * then closes; cancel closes without any callback.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

class XpopupCommonDialog(val title:String,val submit:String,val cancle:String,context: Context):CenterPopupView(context){


    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_common
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tv_title).text=title
        findViewById<AppCompatTextView>(R.id.tv_submit).text=submit
        findViewById<AppCompatTextView>(R.id.tv_cancle).text=cancle

        findViewById<AppCompatTextView>(R.id.tv_submit).setOnClickListener {
            selectSubmitListner.selectSubmit()
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }


    interface SelectSubmitListner{
        fun selectSubmit()
    }

    /**
     * lateinit, so setSlectSubmit has to run before submit is tapped, or the click throws instead
     * of notifying anyone.
     */
    private lateinit var selectSubmitListner: SelectSubmitListner
    fun setSlectSubmit(listener: SelectSubmitListner){
        this.selectSubmitListner=listener
    }


}
