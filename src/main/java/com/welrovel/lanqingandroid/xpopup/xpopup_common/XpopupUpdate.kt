/*
 * Shows a centered update dialog with a version's description. The update button passes that
 * version's download URL to a registered listener and closes the dialog, while cancel only closes
 * it. setSlectSubmit must be called before the update button can be tapped.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.VersionBean

class XpopupUpdate(context: Context, private val versionBean: VersionBean) : CenterPopupView(context) {

    /**
     * Lateinit: tapping update before setSlectSubmit has run makes this read throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectSubmitListner: SelectSubmitListner

    fun setSlectSubmit(listener: SelectSubmitListner) {
        this.selectSubmitListner = listener
    }

    override fun onCreate() {
        super.onCreate()
        // Cancel never notifies the listener.
        findViewById<AppCompatTextView>(R.id.atv_cancle)
            .setOnClickListener {
                dismiss()
            }
        findViewById<AppCompatTextView>(R.id.atv_update)
            .setOnClickListener {
                // The listener runs before the dismiss.
                selectSubmitListner.selectSubmit(versionBean.downloadUrl)
                //关闭弹窗
                dismiss()
            }
        val tvContent = findViewById<TextView>(R.id.tv_update_content)
        tvContent.text = versionBean.description
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_update
    }

    interface SelectSubmitListner {
        fun selectSubmit(downloadUrl: String)
    }
}
