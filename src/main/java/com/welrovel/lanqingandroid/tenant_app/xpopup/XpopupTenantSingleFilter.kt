/*
 * Shows a part-shadow popup with a single-choice list whose options depend on the type string:
 * distances for 区域 and price ranges for 费用. initPopupContent builds the matching list, marks the
 * entry at the given position as selected, binds it to a SingleFilterAdapter in the RecyclerView,
 * and then attaches a child-click handler for the same type. A child click reports the tapped
 * index and its des text through the matching SelectItemListner callback, then closes the popup.
 * The secondary constructor and setslectitem must both run before the content is built or clicked,
 * because type and the listener are lateinit.
 */
package com.welrovel.lanqingandroid.tenant_app.xpopup

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.search_adapter.SingleFilterAdapter
import com.welrovel.lanqingandroid.bean.FilterBean

/*
单选筛选弹窗（区域 / 费用）
 */
class XpopupTenantSingleFilter(context: Context) : PartShadowPopupView(context), View.OnClickListener {
    interface SelectItemListner {
        fun selectNearbyItem(position: Int, des: String)
        fun selectPriceItem(position: Int, des: String)
    }

    /**
     * Only one of these two lists is filled in each popup, chosen by type.
     */
    private val nearbyList = ArrayList<FilterBean>()
    private val priceList = ArrayList<FilterBean>()
    private lateinit var type: String
    /**
     * Index of the option shown as selected; 0 is the 全部 entry, and a value past the list's end
     * marks nothing.
     */
    private var position: Int = 0
    private lateinit var adapter: SingleFilterAdapter
    private lateinit var selectItemListner: SelectItemListner
    fun setslectitem(listener: SelectItemListner) {
        this.selectItemListner = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_filter
    }

    override fun onCreate() {
        super.onCreate()
    }

    constructor(context: Context, type: String, position: Int) : this(context) {
        this.type = type
        this.position = position
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val Rv = findViewById<RecyclerView>(R.id.Rv)
        Rv.layoutManager = LinearLayoutManager(context)
        // type must be 区域 or 费用, since only those branches assign adapter, which is read right
        // after this block.
        when (type) {
            "区域" -> {
                // After 全部, keys run one behind list positions; for example 10KM以内 sits at index 2
                // with key "1". The callbacks report the position, not the key.
                nearbyList.add(FilterBean("", "全部", false))
                nearbyList.add(FilterBean("0", "5KM以内", false))
                nearbyList.add(FilterBean("1", "10KM以内", false))
                // With position 1 this marks 5KM以内; every other entry keeps the false it was
                // created with.
                for (i in nearbyList.indices) {
                    if (position == i) {
                        nearbyList[i].isSelct = true
                    }
                }
                adapter = SingleFilterAdapter(nearbyList)
            }
            "费用" -> {
                priceList.add(FilterBean("", "全部", false))
                priceList.add(FilterBean("0", "1000元以下", false))
                priceList.add(FilterBean("1", "1000-3000元", false))
                priceList.add(FilterBean("2", "3000-5000元", false))
                priceList.add(FilterBean("3", "5000-7000元", false))
                priceList.add(FilterBean("4", "7000-10000元", false))
                for (i in priceList.indices) {
                    if (position == i) {
                        priceList[i].isSelct = true
                    }
                }
                adapter = SingleFilterAdapter(priceList)

            }
        }
        Rv.adapter = adapter!!
        // Runs after the adapter is assigned, because initLinstner registers the click listener on
        // it.
        initLinstner();
    }

    /*
        初始化设置监听
        */
    private fun initLinstner() {
        when (type) {
            "区域" -> {
                adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>, view: View, i: Int
                    ) {
                        // des is read from the adapter's own data at the clicked index; in the
                        // price list, index 3 gives 3000-5000元.
                        selectItemListner.selectNearbyItem(
                            i, (adapter.data[i] as FilterBean).des
                        )
                        dismiss()
                    }
                })
            }
            "费用" -> {
                adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>, view: View, i: Int
                    ) {
                        // Same as the distance branch, but reported through selectPriceItem.
                        selectItemListner.selectPriceItem(
                            i, (adapter.data[i] as FilterBean).des
                        )
                        dismiss()
                    }
                })
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onClick(v: View) {
    }
}
