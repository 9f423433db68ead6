/*
 * Shows a bottom popup with one wheel of teacher names and reports the chosen index to a listener.
 * onCreate fills the wheel from teachers, the item-selected callback keeps position current, and
 * confirm passes position to the listener and closes. Callers must build it with the secondary
 * constructor and call setSlectItem before the user can tap confirm.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.order_bean.RecordTeacherView
import kotlinx.android.synthetic.main.xpopup_single_wheel.view.*

//教务建档老师选择
class XpopupSelectTeacherWheel(context: Context) : BottomPopupView(context) {

    private var position = 0
    private var wheelsList: MutableList<String> = mutableListOf()

    private lateinit var selectItem: SelectTeacherItemListner

    private lateinit var teachers: List<RecordTeacherView>

    // The primary constructor leaves teachers unset, so onCreate needs this constructor to have
    // run.
    constructor(teachers: List<RecordTeacherView>, context: Context) : this(context) {
        this.teachers = teachers
    }

    fun setSlectItem(listener: SelectTeacherItemListner) {
        this.selectItem = listener
    }

    interface SelectTeacherItemListner {
        fun selectTeacherItem(position: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_wheel
    }

    override fun onCreate() {
        super.onCreate()
        // Names are added in list order, so a wheel index is also the index of that teacher in
        // teachers.
        teachers.forEach {
            wheelsList.add(it.realName)
        }
        wheelView.data = wheelsList
        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            selectItem.selectTeacherItem(
                position
            )
            dismiss()
        }

        wheelView.setOnItemSelectedListener { view, data, position -> this.position = position }

    }
}
