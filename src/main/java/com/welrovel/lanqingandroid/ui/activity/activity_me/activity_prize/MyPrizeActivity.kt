/*
 * Shows the user's prizes page by page with MyPrizeAdapter, fetching them through PrizePresenter
 * and appending each page in myReward. Tapping a row stores its index and opens
 * MyPrizeDetailActivity with the item's id. An ApplyBean event with state 200 later sets status 1
 * on that stored row. Load-more advances pageNum, and a failed reply steps it back. An empty page
 * swaps in an empty view whose text opens the talent-show competition route.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.me_adapter.MyPrizeAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.PrizeContract
import com.welrovel.lanqingandroid.mvp.presenter.prize_presenter.PrizePresenter
import com.welrovel.lanqingandroid.util.ViewUtil

import kotlinx.android.synthetic.main.activity_myprize.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPrizeActivity : BaseMvpActivity<PrizeContract.View, PrizePresenter>(),PrizeContract.View {

    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context,MyPrizeActivity::class.java)
            context.startActivity(intent)
        }
    }
    private lateinit var adapter: MyPrizeAdapter
    /**
     * Index of the row last opened, which appay uses to know which item to update.
     */
    private var position = 0
    /**
     * One-based page number for the next request; load-more adds one before each request.
     */
    private var pageNum = 1
    private val pageSize = 20
    override fun createPresenter(): PrizePresenter {
        return PrizePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appay(appaybean: ApplyBean){
        // Only state 200 changes the row. For example, after tapping row 2, it sets item 2's
        // status to 1 and redraws just that row.
        if (appaybean.state == 200) {
            (adapter.data[position] as MyPrizeItemBean).status = 1
            adapter.notifyItemChanged(position)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_myprize
    }
    override fun initData() {
        adapter = MyPrizeAdapter(java.util.ArrayList())
        Rv.adapter = adapter
        mPresenter?.myReward(pageNum,pageSize)
    }

    override fun initListener() {
        super.initListener()
        // Saving the index before launching the detail screen lets the later event reach the right
        // row.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            this.position = position
            val intent = Intent(mActivity, MyPrizeDetailActivity::class.java)
            intent.putExtra("Id",
                (this.adapter.data[position] as MyPrizeItemBean).id
            )
            startActivity(intent)
        }
        img_back.setOnClickListener {
            finish()
        }
        ll_kefu.setOnClickListener{
            ViewUtil.contactWechat(mActivity)
        }
        smartrefresh.setOnLoadMoreListener{
            pageNum++
            mPresenter?.myReward(pageNum,pageSize)
        }
    }

    override fun myReward(responseBean: BaseResponseBean<MutableList<MyPrizeItemBean>>) {
        if (responseBean.code == 0){
            // An empty page, whether first or later, installs the empty view instead of appending.
            if (responseBean.data.isEmpty()){
                val emptyHonor = EmptyHelpView.getEmptyHonor(mActivity)
                val textView = emptyHonor.findViewById<TextView>(R.id.tv_show_talentshow)
                textView.singleClick(1000) {
                    ARouter.getInstance().build("/talentshow_competition/competition").navigation()
                }
                adapter.setEmptyView(emptyHonor)
            }else {
                adapter.addData(responseBean.data)
            }
            smartrefresh.finishLoadMore()
        } else {
            // Rolling back makes the next load-more ask for the same page again. For example, a
            // failed page 3 leaves pageNum at 2, and the guard keeps it at least 1.
            if (pageNum > 1) pageNum--
            smartrefresh.finishLoadMore(false)
        }
    }
    /**
     * Also hides the spinner whenever the base class dismisses loading.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = View.GONE
    }
}
