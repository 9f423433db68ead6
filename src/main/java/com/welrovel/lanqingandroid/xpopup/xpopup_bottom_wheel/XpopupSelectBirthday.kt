/*
 * Shows a bottom sheet with a year-month-day wheel picker and returns the chosen date as a
 * formatted string. onCreate styles the picker, seeds birthday with today's date, then keeps it
 * updated from the picker's selection listener. Confirm passes the current string to the listener
 * set through setSlectBirthday, which must be set beforehand.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.zyyoona7.picker.DatePickerView
import com.zyyoona7.picker.ex.DayWheelView
import com.zyyoona7.picker.ex.MonthWheelView
import com.zyyoona7.picker.ex.YearWheelView

import java.util.Calendar

@SuppressLint("ViewConstructor")
class XpopupSelectBirthday(context:Context):BottomPopupView(context) {

    /**
     * Assigned in onCreate before the buttons get their handlers, so it is set by the time confirm
     * can be tapped.
     */
    private lateinit var birthday:String;
    private lateinit var selectBirthday: SelectBirthdayListner

    fun setSlectBirthday(listener: SelectBirthdayListner){
        this.selectBirthday = listener
    }

    override fun onCreate() {
        super.onCreate()
        //文字大小
        findViewById<DatePickerView>(R.id.date_picker).setTextSize(24f, true)
        //不显示年月日标签
        findViewById<DatePickerView>(R.id.date_picker).setShowLabel(false)
        //文字对齐边界的距离
        findViewById<DatePickerView>(R.id.date_picker).setTextBoundaryMargin(16f, true)
        //是否需要显示分割线
        findViewById<DatePickerView>(R.id.date_picker).setShowDivider(true)
        //分割线的类型
        findViewById<DatePickerView>(R.id.date_picker).setDividerType(0)
        //修改分割线颜色
        findViewById<DatePickerView>(R.id.date_picker).setDividerColor(Color.parseColor("#9e9e9e"))
        //wrap类型下分割线左右的padding
        findViewById<DatePickerView>(R.id.date_picker).setDividerPaddingForWrap(10f, true)
        // The three wheels are fetched once so their formats and arc settings can be changed
        // individually.
        val yearWv: YearWheelView = findViewById<DatePickerView>(R.id.date_picker).yearWv
        val monthWv: MonthWheelView = findViewById<DatePickerView>(R.id.date_picker).monthWv
        val dayWv: DayWheelView = findViewById<DatePickerView>(R.id.date_picker).dayWv
        //修改IntegerWheelView 文字格式化
        yearWv.setIntegerNeedFormat("%d年")
        monthWv.setIntegerNeedFormat("%d月")
        // Zero-pads the day to two digits, so 5 shows as "05日", while year and month show
        // unpadded.
        dayWv.setIntegerNeedFormat("%02d日")
        //修改弯曲弧度
        yearWv.setCurvedArcDirection(0)
        yearWv.setCurvedArcDirectionFactor(0.65f)
        dayWv.setCurvedArcDirection(2)
        dayWv.setCurvedArcDirectionFactor(0.65f)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so adding 1 gives the usual month number, e.g. 0 becomes
        // 1.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Unlike the day wheel, this string is not zero-padded, so day 5 becomes "5日".
        birthday = "${year}年${month}月${day}日"

        // Overwrites the seeded value on each selection; the lambda's year, month and day shadow
        // the locals above.
        findViewById<DatePickerView>(R.id.date_picker).setOnDateSelectedListener { picker, year, month, day, date ->  birthday = "${year}年${month}月${day}日" }
        //获取控件
        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            selectBirthday.selectBirthday(birthday)
            dismiss()
        }
    }

    interface SelectBirthdayListner{
        fun selectBirthday(birthday:String);
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_selectbirthday
    }
}
