/*
 * Shows a bottom sheet that lists several stores in a RecyclerView under a header showing their
 * count, with its height capped at 70% of the window. Tapping a child view in a row opens the
 * detail activity with that store's id. The popup must be built with the list constructor, since
 * onCreate reads the lateinit list.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_organization

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.map_adapter.MapOrganizationAdapter
import com.welrovel.lanqingandroid.bean.organization_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.ViewUtil

class XpopupBottomOrganizationMore : BottomPopupView {
    private lateinit var list: List<StoreSimpleInfoView>
    private lateinit var adapter : MapOrganizationAdapter

    constructor(context: Context) : super(context)

    constructor(list: List<StoreSimpleInfoView>, context: Context) : this(context) {
        this.list = list
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_organization_num)
            .text = "当前机构(${list.size})"


        adapter = MapOrganizationAdapter(list as MutableList<StoreSimpleInfoView>)
        findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.Rv).adapter = adapter
        // The position from the adapter is used to index list, so the adapter's rows must stay in
        // the same order as this list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(context, OrganizationDetailActivty::class.java)
            intent.putExtra("ORGANIZATION", list[position].id)
            context.startActivity(intent)
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * For a 2000 px window this returns 1400; toInt truncates any fraction.
     */
    override fun getMaxHeight(): Int {
        //设置最大高度为窗口的70%
        return  (0.7f*ViewUtil.getWindowHeight(context)).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_bottomorganization_more
    }
}
