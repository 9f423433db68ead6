/*
 * Shows a centered popup for cancelling a course, filling the image, name and price from the given
 * CourseListBean when it is created. The submit button calls the listener registered through
 * setSlectSubmit and then closes the popup; cancel only closes it.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class XpopupCancleCourseDialog(val bean: CourseListBean, context: Context) :
    CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_cancle_course
    }

    override fun onCreate() {
        super.onCreate()
        //课程图片
        GlideImageLoader.displayImage(
            context,
            bean.curriculumPic,
            findViewById<ImageView>(R.id.img_course)
        )
        //课程名称
        findViewById<AppCompatTextView>(R.id.tv_course_name).text =
            bean.curriculumName
        //课程价格
        findViewById<AppCompatTextView>(R.id.tv_course_price).text = "¥ ${bean.curriculumPrice}"

        // The listener runs before dismiss, while the popup is still shown, and setSlectSubmit
        // must have been called by then, since reading an unset lateinit field throws. The price
        // above gets "¥ " with a space, so 99 shows as "¥ 99".
        findViewById<AppCompatTextView>(R.id.tv_submit).setOnClickListener {
            selectSubmitListner.selectSubmit()
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }


    //选择提交接口
    interface SelectSubmitListner {
        fun selectSubmit()
    }

    private lateinit var selectSubmitListner: SelectSubmitListner
    fun setSlectSubmit(listener: SelectSubmitListner) {
        selectSubmitListner = listener
    }
}
