/*
 * Lists the user's collected courses with MyCollectAdapter, fetching them through CollectPresenter
 * and drawing its replies in collectList and deleteCollectCurriculum. initData creates the adapter
 * and sends the first request, and initListener relies on that adapter already existing.
 * Pull-to-refresh resets pageSize to 1 and fetches again, which makes collectList drop the old
 * rows before appending. Row buttons either delete a collection or open the payment screen. While
 * the activity lives, it also shows red-package events from the default EventBus as a scaled
 * popup.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_mycollect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.me_adapter.MyCollectAdapter
import com.welrovel.lanqingandroid.animator.ScaleAnimator
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.order_bean.CollectBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.order_contract.CollectContract
import com.welrovel.lanqingandroid.mvp.presenter.order_presenter.CollectPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupRedPackage

import kotlinx.android.synthetic.main.activity_mycollect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCollectActivity : BaseMvpActivity<CollectContract.View, CollectPresenter>(),
    CollectContract.View {


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, MyCollectActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: MyCollectAdapter
    /**
     * Passed as the first argument of collectList. The value 1 marks a fresh load, and collectList
     * clears existing rows only while it is 1.
     */
    private var pageSize = 1
    /**
     * Passed as the second argument of collectList and never changed.
     */
    private val pageNum = 20

    override fun createPresenter(): CollectPresenter {
        return CollectPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is undone in onDestroy; without that, the default bus would keep holding
        // and delivering to a finished activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode builds the popup on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redpackage(event: XpopupRedPackage.RedPackageEvent) {
        XPopup.Builder(mActivity)
            .customAnimator(ScaleAnimator())
            .asCustom(XpopupRedPackage(mActivity, event))
            .show()
    }

    override fun initData() {
        adapter = MyCollectAdapter(java.util.ArrayList())
        Rv_mycollect.adapter = adapter
        mPresenter?.collectList(pageSize, pageNum)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        smartrefresh.setOnRefreshListener {
            pageSize = 1
            mPresenter?.collectList(pageSize, pageNum)
        }
        // The lambda's adapter parameter shadows the field, so rows are read through this.adapter.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_cancel_collect -> {
                    // The row position travels with the request so that the reply removes that
                    // same row.
                    mPresenter?.deleteCollectCurriculum(
                        (this.adapter.data[position] as CollectBean).curriculumId,
                        position
                    )
                }
                R.id.btn_buynow -> {
                    val intent = Intent(mActivity, CourseOrderPaymentActivity::class.java)
                    // The payment screen gets the collection's id under "ORDER", not its
                    // curriculumId.
                    intent.putExtra("ORDER", (this.adapter.data[position] as CollectBean).id)
                    startActivity(intent)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mycollect
    }

    override fun collectList(responseBean: BaseResponseBean<MutableList<CollectBean>>) {
        // Any non-zero code leaves the list and the refresh indicators untouched.
        if (responseBean.code == 0) {
            if (pageSize == 1) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                smartrefresh.finishRefresh()
            }
            adapter.addData(responseBean.data)
            smartrefresh.finishLoadMore()
            // The empty view is attached only when no rows remain after appending.
            if (adapter.data.isEmpty()) {
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        val emptyOfficialCourse = EmptyHelpView.getEmptyOfficialCourse(mActivity)
        val textView = emptyOfficialCourse.findViewById<TextView>(R.id.tv_content)
        textView.text = "暂无收藏"
        adapter.setEmptyView(emptyOfficialCourse)
    }

    override fun deleteCollectCurriculum(responseBean: BaseResponseBean<String>, position: Int) {
        // Codes other than 0 and 1 produce no toast and no change.
        when (responseBean.code) {
            0 -> {
                ToastyUtil.showToast(responseBean.message)
                adapter.remove(position)
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }
}
