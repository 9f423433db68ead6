/*
 * Shows one paged list of a tenant's money records, either recharge or consume, picked by the
 * "state" string that newInstance puts in the arguments and onCreate reads back. lazyLoad attaches
 * an empty adapter of the matching type and requests page 1 with 20 rows, and initListener makes
 * load-more request each following page. The presenter answers through chargeRecord or
 * consumeRecord, which append rows or show an empty view. pageNum is shared by the load-more
 * listener and both callbacks, and lazyLoad must set the adapter before a callback arrives.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_money

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.ConsumeBean
import com.welrovel.lanqingandroid.tenant_app.bean.Consume
import com.welrovel.lanqingandroid.tenant_app.bean.RechargeBean
import com.welrovel.lanqingandroid.tenant_app.bean.Record
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract.RecordListContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.recharge_presenter.RecordListPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantConsumeListAdapter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantRechargeListAdapter

class TenantMoneyListFragment:BaseMvpFragment<RecordListContract.View, RecordListPresenter>(), RecordListContract.View {
    // "0" lists recharge records, "1" lists consume records
    private lateinit var state: String
    /**
     * The page to request next; load-more raises it before asking, and a failed callback lowers it
     * again so the same page is asked for on the next load-more.
     */
    private var pageNum = 1
    /**
     * Only the adapter matching state is ever assigned, so reading the other one would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterRechargeListAdapter: TenantRechargeListAdapter
    private lateinit var adapterConsumeListAdapter: TenantConsumeListAdapter

    companion object {
        fun newInstance(state: String): TenantMoneyListFragment {
            val args = Bundle()
            args.putString("state", state)
            val fragment =
                TenantMoneyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes the string "null" through toString, which matches no branch
        // in lazyLoad or initListener, so nothing is loaded.
        state = arguments?.getString("state").toString()
    }

    override fun createPresenter(): RecordListPresenter {
        return RecordListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.base_recyclerview
    }

    override fun lazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(mActivity)
        when (state) {
            "0" -> {
                val list: MutableList<Record> = mutableListOf()
                adapterRechargeListAdapter=TenantRechargeListAdapter(list)
                requireView().findViewById<RecyclerView>(R.id.Rv).adapter=adapterRechargeListAdapter
                // The first request uses pageNum as it stands, which is 1 unless load-more has
                // already run.
                mPresenter?.chargeRecord(pageNum,20)
            }
            "1" -> {
                val list: MutableList<Consume> = mutableListOf()
                adapterConsumeListAdapter=TenantConsumeListAdapter(list)
                requireView().findViewById<RecyclerView>(R.id.Rv).adapter=adapterConsumeListAdapter
                mPresenter?.consumeRecord(pageNum,20)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        when (state) {
            "0" -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnLoadMoreListener(object : OnLoadMoreListener {
                        override fun onLoadMore(it: RefreshLayout) {
                            // The increment happens before the request so the callback sees the
                            // page it asked for: after page 1, scrolling to the end makes pageNum
                            // 2 and calls chargeRecord(2,20).
                            pageNum++
                            mPresenter?.chargeRecord(pageNum,20)
                            // Closes the load-more indicator after 800 ms whether or not the
                            // response has come back yet.
                            it.finishLoadMore(800)
                        }
                    })
            }
            "1" -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnLoadMoreListener(object : OnLoadMoreListener {
                        override fun onLoadMore(it: RefreshLayout) {
                            pageNum++
                            mPresenter?.consumeRecord(pageNum,20)
                            it.finishLoadMore(800)
                        }
                    })
            }
        }
    }
    override fun chargeRecord(responseBean: BaseResponseBean<RechargeBean>) {
        // Any code other than 0 leaves the list unchanged and steps back a page raised by load-more.
        if (responseBean.code==0){
            // The empty view is only shown for page 1; an empty later page appends nothing and
            // leaves earlier rows in place.
            if (pageNum==1){
                if (responseBean.data.records.isEmpty()){
                    val emptyView: View = EmptyHelpView.getEmptyScholarshipCourse(mActivity as Activity)
                    // The empty view comes from a shared helper, so its text is replaced with this
                    // list's own no-records message.
                    emptyView.findViewById<TextView>(io.rong.imkit.R.id.tv_content).text="暂无记录"
                    adapterRechargeListAdapter.setEmptyView(emptyView)
                }else{
                    adapterRechargeListAdapter.addData(responseBean.data.records)
                }
            }else{
                adapterRechargeListAdapter.addData(responseBean.data.records)
            }
        }else if (pageNum!=1){
            // For example, if page 3 fails, pageNum drops back to 2 and the next load-more asks
            // for page 3 again; a failed page 1 keeps pageNum at 1.
            pageNum--
        }
    }

    /**
     * Same flow as chargeRecord, but it fills the consume adapter, which lazyLoad only creates
     * when state is "1".
     */
    override fun consumeRecord(responseBean: BaseResponseBean<ConsumeBean>) {
        if (responseBean.code==0){
            if (pageNum==1){
                if (responseBean.data.records.isEmpty()){
                    val emptyView: View = EmptyHelpView.getEmptyScholarshipCourse(mActivity as Activity)
                    emptyView.findViewById<TextView>(io.rong.imkit.R.id.tv_content).text="暂无记录"
                    adapterConsumeListAdapter.setEmptyView(emptyView)
                }else{
                    adapterConsumeListAdapter.addData(responseBean.data.records)
                }
            }else{
                adapterConsumeListAdapter.addData(responseBean.data.records)
            }
        }else if (pageNum!=1){
            pageNum--
        }
    }
}
