package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.EvaluationBean

class TenantEvaluationAdapter(list: MutableList<EvaluationBean>) : BaseQuickAdapter<EvaluationBean, BaseViewHolder>(R.layout.tenantevaluation_item,list) {

    /**
     * Every TextView bound in convert is appended here in bind order. selectItem indexes it by
     * adapter position.
     */
    private var list2: MutableList<TextView> = mutableListOf()

    var position = 0
        private set

    init {
        addChildClickViewIds(R.id.tv_item)
    }

    //点击高亮
    fun selectItem(position: Int){
        // Only selectItem writes position, so it always holds the last selection.
        this.position = position
        //先全部恢复为未选中样式
       for (i in list2){
           i.setTextColor(Color.BLACK)
           i.setBackgroundResource(R.drawable.tenantevaluation_grey)
       }
        //再把选中的高亮
        list2[position].setTextColor(Color.parseColor("#FF00D2A5"))
        list2[position].setBackgroundResource(R.drawable.tenantevaluation_green)
    }
    override fun convert(holder: BaseViewHolder, item: EvaluationBean) {
    holder.setText(R.id.tv_item,item.message)
        list2.add(holder.getView(R.id.tv_item))
    }
}
