/*
 * Shows an attached menu for switching between "课程" and "机构". The secondary constructor stores the
 * current choice, and onCreate highlights the matching label. A tap highlights the tapped label,
 * passes its text to the Selectitem listener and closes the menu.
 */
package com.welrovel.lanqingandroid.xpopup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.AttachPopupView
import com.welrovel.lanqingandroid.R
import kotlinx.android.synthetic.main.xpopup_search_menu.view.*

/**
 * 功能描述：课程/机构切换弹窗
 */
class XpopupSearchMenu(context: Context) : AttachPopupView(context), View.OnClickListener {
    private lateinit var select_item: String

    // Only this constructor sets select_item. A menu built with the primary constructor throws
    // UninitializedPropertyAccessException in onCreate.
    constructor(context: Context, select_item: String) : this(context) {
        this.select_item = select_item
    }


    override fun onCreate() {
        super.onCreate()
        tv_course.setOnClickListener(this)
        tv_organization.setOnClickListener(this)
        // Any other value leaves both labels grey.
        when (select_item) {
            "课程" -> {
                setState(tv_course)
            }
            "机构" -> {
                setState(tv_organization)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_search_menu
    }

    override fun initPopupContent() {
        super.initPopupContent()
    }

    // This must be set through setslectitem before any tap, because onClick calls it
    // unconditionally.
    private lateinit var selectitem: Selectitem

    fun setslectitem(listener: Selectitem) {
        selectitem = listener

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_organization -> {
                setState(tv_organization)
                selectitem.selectitem("机构")
                dismiss()
            }
            R.id.tv_course -> {
                setState(tv_course)
                selectitem.selectitem("课程")
                dismiss()
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    interface Selectitem {
        fun selectitem(item: String)
    }

    // Greys both labels before coloring the given one, so only that one stays highlighted.
    fun setState(tv: TextView) {
        tv_course.setTextColor(Color.parseColor("#ffbdbdbd"))
        tv_organization.setTextColor(Color.parseColor("#ffbdbdbd"))
        tv.setTextColor(Color.parseColor("#ff00d2a5"))

    }
}
