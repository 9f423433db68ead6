/*
 * Shows the user's voting tickets. initData attaches the daily-task list and asks the presenter
 * for the data, and voteManager fills in the available count and the tasks from the answer. The
 * back arrow closes the page, and the ticket detail link opens the ticket flow.
 */
package com.welrovel.vote_module.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.vote_bean.VoteManagerBean
import com.welrovel.vote_module.R
import com.welrovel.vote_module.adapter.DailyTaskAdapter
import com.welrovel.vote_module.mvp.contract.VoteManagerContract
import com.welrovel.vote_module.mvp.presenter.VoteManagerPresenter
import kotlinx.android.synthetic.main.activity_vote_manage.*

/**
 * 投票券管理：可用票数、每日任务，进入票数流水
 */
@Route(path = ArouterCommon.vote_manage)
class VoteManageActivity : BaseMvpActivity<VoteManagerContract.View, VoteManagerPresenter>(),
    VoteManagerContract.View {

    companion object {
        /**
         * An explicit intent with no extras, since the page loads its own data.
         */
        fun startActivity(context: Context) {  // 跳转当前 activity
            context.startActivity(Intent(context, VoteManageActivity::class.java))
        }
    }

    // Made with the activity and filled later by setNewInstance, so the list can be attached
    // before any data arrives.
    private val dailyTaskAdapter = DailyTaskAdapter(arrayListOf())

    override fun createPresenter(): VoteManagerPresenter {
        return VoteManagerPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vote_manage
    }

    override fun initData() {
        Rv_daily_task.layoutManager = LinearLayoutManager(mActivity)
        Rv_daily_task.adapter = dailyTaskAdapter
        mPresenter?.voteManager()
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        tv_ticket_detail.setOnClickListener { TicketDetail.startActivity(mActivity) }
        // 去完成任务：回到应用里完成
        dailyTaskAdapter.setOnItemChildClickListener { _, _, _ -> finish() }
    }

    override fun voteManager(mResponseBean: BaseResponseBean<VoteManagerBean>) {
        // Any other code leaves the count and the list as they were, with no message.
        if (mResponseBean.code == 0) {
            atv_currentAvailableVotes.text = mResponseBean.data.currentAvailableVotes.toString()
            dailyTaskAdapter.setNewInstance(mResponseBean.data.dailyTaskViews.toMutableList())
        }
    }
}
