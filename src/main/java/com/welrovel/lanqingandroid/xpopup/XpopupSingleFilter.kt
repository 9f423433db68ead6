/*
 * Shows a drop-down single-choice filter whose rows depend on the type passed to the secondary
 * constructor: one type builds an age list, the other a price list, each led by a "全部" row. The
 * row at the given position is flagged selected before the list reaches the adapter. Tapping a
 * row's child view reports its index and des value through the listener registered with
 * setslectitem, then closes the popup. That listener must be registered before the user can tap,
 * since it is a lateinit field read inside the click handlers.
 */
package com.welrovel.lanqingandroid.xpopup

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.impl.PartShadowPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.search_adapter.SingleFilterAdapter
import com.welrovel.lanqingandroid.bean.FilterBean

/*
单选筛选组件
 */
class XpopupSingleFilter(context: Context):PartShadowPopupView(context),View.OnClickListener {

    /**
     * Must be exactly "年龄" or "价格": adapter is assigned only in those two branches, so any other
     * value leaves it uninitialised when initPopupContent reads it.
     */
    private lateinit var type:String
    private lateinit var adapter: SingleFilterAdapter
    /**
     * Index of the row to preselect; 0 is the "全部" row, and a value outside 0..6 selects no row.
     */
    private var position:Int = 0
    private val ageList = mutableListOf<FilterBean>()
    private val priceList = mutableListOf<FilterBean>()
    private val nearbyList = mutableListOf<FilterBean>()
    private lateinit var selectItemListner:SelectItemListner

    constructor(context: Context, type:String, position:Int):this(context){
        this.type = type
        this.position = position
    }

    fun setslectitem(listener: SelectItemListner){
       this.selectItemListner = listener
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(context)
        // Both lists hold seven rows, so position 2 marks "3-6岁" for age or "1000-3000元" for
        // price.
        when(type){
            "年龄"->{
               ageList.add(FilterBean("","全部",false))
               ageList.add(FilterBean("0","0-3岁",false))
               ageList.add(FilterBean("1","3-6岁",false))
                ageList.add(FilterBean("2","6-9岁",false))
                ageList.add(FilterBean("3","9-12岁",false))
                ageList.add(FilterBean("4","12-15岁",false))
                ageList.add(FilterBean("5","15-18岁",false))
                ageList.forEachIndexed { index, filterBean ->
                    if(position == index){
                        filterBean.isSelct = true
                    }
                }
                adapter = SingleFilterAdapter(ageList)
            }
            "价格"->{
                priceList.add(FilterBean("","全部",false))
                priceList.add(FilterBean("0","1000元以下",false))
                priceList.add(FilterBean("1","1000-3000元",false))
                priceList.add(FilterBean("2","3000-5000元",false))
                priceList.add(FilterBean("3","5000-7000元",false))
                priceList.add(FilterBean("4","7000-10000元",false))
                priceList.add(FilterBean("5","10000元以上",false))
                priceList.forEachIndexed { index, filterBean ->
                    if(position == index){
                        filterBean.isSelct = true
                    }
                }
                adapter = SingleFilterAdapter(priceList)
            }
        }
        findViewById<RecyclerView>(R.id.Rv).adapter = adapter
        initLinstner()
    }

    /**
     * Runs after the adapter is set in initPopupContent, since each branch attaches its handler to
     * that adapter and routes to the matching listener method.
     */
    private fun initLinstner() {
        when(type){
            "年龄"->{
                // The lambda's position is the tapped row index and shadows the field; index 0
                // reports the "全部" row.
                adapter.setOnItemChildClickListener { adapter, view, position ->
                    selectItemListner.selectAgeItem(
                        position,
                        (adapter.data[position] as FilterBean).des
                    )
                    dismiss()
                }
            }
            "价格"->{
                adapter.setOnItemChildClickListener { adapter, view, position ->
                    selectItemListner.selectPriceItem(
                        position,
                        (adapter.data[position] as FilterBean).des
                    )
                    dismiss()
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onClick(v: View?) {

    }


    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_filter
    }

    interface SelectItemListner{
        fun selectAgeItem(position:Int,des:String);
        fun selectPriceItem(position:Int,des:String);
    }
}
