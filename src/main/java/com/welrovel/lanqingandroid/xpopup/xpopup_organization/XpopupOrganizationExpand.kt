/*
 * Shows a bottom sheet with a store's business hours, self description and tag names, with its
 * height capped at 75% of the window. Tags are shown in a RecyclerView driven by
 * AutoLineFeedLayoutManager. The back image and the back row both dismiss the sheet. The data must
 * come through the two-argument constructor, as onCreate reads the lateinit bean.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_organization

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.organization_adapter.ExpandTagAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.OrganizationExpandQualificationAdapter
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationExpandBean
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager

/**
 * @feature:  底部弹窗
 * @module: com.welrovel.lanqingandroid.xpopup.xpopup_organization
 */
class XpopupOrganizationExpand : BottomPopupView {
    private lateinit var organizationExpandBean: OrganizationExpandBean
    private lateinit var tagAdapter: ExpandTagAdapter
    private lateinit var qualificationAdapter: OrganizationExpandQualificationAdapter

    constructor(context: Context) : super(context)
    constructor(organizationExpandBean: OrganizationExpandBean, context: Context) : this(context) {
        this.organizationExpandBean = organizationExpandBean
    }

    override fun onCreate() {
        super.onCreate()

        // Two close controls are wired: this image and the ll_back row further down.
        findViewById<ImageView>(R.id.img_back)
            .setOnClickListener {
                dismiss()
            }

        // Hours and description are copied as given; nothing here formats them.
        findViewById<AppCompatTextView>(R.id.tv_businessHours)
            .text = organizationExpandBean.businessHours
        findViewById<AppCompatTextView>(R.id.tv_selfDescription)
            .text = organizationExpandBean.selfDescription

        // 设置机构标签
        tagAdapter = ExpandTagAdapter(organizationExpandBean.tagNames as MutableList<String>)
        // The layout manager is set before the adapter, and both go to the same RecyclerView,
        // looked up by Rv_tagNames.
        findViewById<RecyclerView>(R.id.Rv_tagNames)
            .layoutManager = AutoLineFeedLayoutManager()
        findViewById<RecyclerView>(R.id.Rv_tagNames)
            .adapter = tagAdapter
        findViewById<LinearLayout>(R.id.ll_back)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * Example: a 2400 px window gives 1800; toInt drops any fraction.
     */
    override fun getMaxHeight(): Int {
        //设置最大高度为窗口的75%
        return  (0.75f*ViewUtil.getWindowHeight(context)).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_organization_expand
    }


}
