/*
 * Shows a bottom sheet describing one store: its logo, name, score, course and teacher counts, and
 * a star rating. Tapping the detail row opens the store detail activity with the store id and then
 * closes the sheet. The store must be supplied through the two-argument constructor, because
 * onCreate reads the lateinit bean.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_organization

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.GlideImageLoader

/**
 *描述： 底部弹窗机构 展示单个机构 需要StoreSimpleInfoView
 */
class XpopupBottomOrganizationOne : BottomPopupView {

    private lateinit var bean: StoreSimpleInfoView
    constructor(context: Context) : super(context)
    constructor(bean: StoreSimpleInfoView, context: Context) : this(context) {
        this.bean = bean
    }

    override fun onCreate() {
        super.onCreate()
        GlideImageLoader.displayImage(context,bean.logo,findViewById<ImageView>(R.id.img_organization))
        findViewById<AppCompatTextView>(R.id.tv_name)
            .text = bean.name
        // The score is shown twice: as text here and as the star rating below, converted to Float.
        findViewById<AppCompatTextView>(R.id.tv_score)
            .text = bean.score.toString()
        findViewById<AppCompatTextView>(R.id.tv_course_num)
            .text = bean.curriculumAmount.toString()
        findViewById<AppCompatTextView>(R.id.tv_teacher_num)
            .text = bean.teacherAmount.toString()
        findViewById<ScaleRatingBar>(R.id.organization_star)
            .rating = bean.score.toFloat()


        //跳转到机构详情界面
        findViewById<LinearLayout>(R.id.ll_goto_detail)
            .setOnClickListener {
                val intent = Intent(context,OrganizationDetailActivty::class.java)
                // Uses the same ORGANIZATION extra key as the list popup, so the detail activity
                // receives the id the same way from either sheet.
                intent.putExtra("ORGANIZATION",bean.id)
                context.startActivity(intent)
                // Dismissing after starting the activity closes the sheet instead of leaving it
                // open underneath.
                dismiss()
            }

    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_bottomorganization_one
    }
}
