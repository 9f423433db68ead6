/*
 * Shows a paged list of ticket items. The screen starts with an empty adapter and asks its
 * presenter for page 1, then asks for the next page each time the refresh layout fires load-more.
 * The presenter answers through ticketFlowing, which appends a good page to the adapter or, on a
 * failed one, rolls pageNum back, so pageNum names the last page asked for and not undone.
 */
package com.welrovel.vote_module.ui.activity

import android.content.Context
import android.content.Intent

import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.vote_bean.TicketDetailItemBean
import com.welrovel.vote_module.R
import com.welrovel.vote_module.adapter.TicketDetailAdapter
import com.welrovel.vote_module.mvp.contract.TicketDetailContract
import com.welrovel.vote_module.mvp.presenter.TicketDetailPresenter

import kotlinx.android.synthetic.main.activity_ticket_detail.*

class TicketDetail : BaseMvpActivity<TicketDetailContract.View, TicketDetailPresenter>(),
    TicketDetailContract.View {


    private var pageNum = 1                 // 第几页
    private val pageSize = 20                // 每页条数

    companion object {
        fun startActivity(context: Context) {  // 跳转当前 activity
            context.startActivity(Intent(context, TicketDetail::class.java))
        }
    }

    /*定义适配器*/
    private lateinit var ticketDetailAdapter: TicketDetailAdapter

    override fun createPresenter(): TicketDetailPresenter {
        return TicketDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_detail
    }

    override fun initData() {
        // The adapter must exist before the first request is sent, because ticketFlowing calls
        // addData on it.
        ticketDetailAdapter = TicketDetailAdapter(arrayListOf())
        Rv_ticket.adapter = ticketDetailAdapter
        mPresenter?.ticketFlowing(pageNum, pageSize)

    }

    override fun initListener() {
        super.initListener()

        img_back.setOnClickListener {
            finish()
        }

        smartrefresh.setOnLoadMoreListener {
            // The page is raised before the request goes out. For example, after page 2 a
            // load-more asks for page 3, and a failed answer puts pageNum back to 2.
            pageNum += 1
            mPresenter?.ticketFlowing(pageNum, pageSize)
        }
    }

    // 请求回调
    override fun ticketFlowing(responseBean: BaseResponseBean<MutableList<TicketDetailItemBean>>) {
        // Only code 0 appends items. Any other code leaves the list as it is, steps the page back
        // so it is asked for again, and ends the load-more spinner as failed.
        if (responseBean.code == 0) {
            ticketDetailAdapter.addData(responseBean.data)
            smartrefresh.finishLoadMore()
        } else {
            // A failed first page leaves pageNum at 1, since the step back only happens above 1.
            if (pageNum > 1) pageNum -= 1
            smartrefresh.finishLoadMore(false)
        }
    }
}
