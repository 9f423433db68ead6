/*
 * Shows one of two paged scholarship lists, picked by the "type" argument: 0 lists courses that
 * can be applied for and 1 lists applied ones. newInstance stores the type, onCreate reads it and
 * subscribes to EventBus, lazyLoad builds the matching adapter and asks the presenter for page 1,
 * and initListener wires row clicks and load-more. The presenter callbacks append each page, or
 * show an empty view or a "no more" footer. A successful application posts EventState "200", which
 * makes every registered instance reset to page 1 and reload.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.me_adapter.MyScolarshipAppliedAdapter
import com.welrovel.lanqingandroid.adapter.me_adapter.MyScolarshipApplyAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.AppliedScholarShipBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ApplyScholarShipBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipItemContract
import com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter.ScholarShipItemPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.WithDrawDetailActivity

import kotlinx.android.synthetic.main.fragment_myscholarship_account.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyScholarshipAccountFragment : BaseMvpFragment<ScholarShipItemContract.View, ScholarShipItemPresenter>(), ScholarShipItemContract.View {
    val TAG = "MyScholarship_Account_Fragment"
    /**
     * Holds the page most recently requested. Each callback compares it with 1 to tell a first
     * page from a load-more page, and event() resets it to 1.
     */
    private var pageNum = 1
    /**
     * A page with fewer than 20 rows is treated as the last one; for example, 13 rows adds the
     * footer and turns off load-more.
     */
    private val pageSize = 20
    /**
     * Only 0 and 1 are handled, so any other value builds no adapter and loads nothing.
     */
    private var type: Int = 0
    /**
     * Only the adapter matching type is ever assigned. Touching the other one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applyAdapter: MyScolarshipApplyAdapter
    private lateinit var appliedAdapter: MyScolarshipAppliedAdapter
    override fun createPresenter(): ScholarShipItemPresenter {
        return ScholarShipItemPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if no arguments Bundle was set. A Bundle without the key yields 0, which
        // selects the apply list.
        type = arguments?.getInt("type")!!
        // This registration is paired with the unregister in onDestroy, so event() runs only while
        // the fragment exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_myscholarship_account
    }

    /**
     * initListener and the callbacks read the adapter built here, so they depend on this method
     * having run first.
     */
    override fun lazyLoad() {
        when (type) {
            0 -> {
                applyAdapter = MyScolarshipApplyAdapter(arrayListOf()).apply {
                    Rv.layoutManager = LinearLayoutManager(mActivity)
                    Rv.adapter = this
                }
                mPresenter?.applyScholarship(pageNum, pageSize)
            }
            1 -> {
                appliedAdapter = MyScolarshipAppliedAdapter(arrayListOf()).apply {
                    Rv.layoutManager = LinearLayoutManager(mActivity)
                    Rv.adapter = this
                }
                mPresenter?.appliedScholarship(pageNum, pageSize)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        when (type) {
            0 -> {
                // The tv_apply button sends that row's trainingStudentCurriculumId, and the
                // outcome comes back through applyForScholarship.
                applyAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.tv_apply -> {
                            mPresenter?.applyForScholarship((applyAdapter.data[position] as ApplyScholarShipBean).trainingStudentCurriculumId)
                        }
                    }
                }
                smartrefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // pageNum is increased before the request, so the first load-more asks for
                        // page 2, and the callback sees pageNum != 1.
                        ++pageNum
                        mPresenter?.applyScholarship(pageNum, pageSize)
                    }

                })
            }
            1 -> {
                appliedAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.rl_account -> {
                            // Tapping rl_account opens the withdraw detail screen, passing the
                            // row's trainingStudentCurriculumId as the "Id" extra.
                            startActivity(
                                Intent(mActivity, WithDrawDetailActivity::class.java)
                                    .putExtra(
                                        "Id",
                                        (appliedAdapter.data[position] as AppliedScholarShipBean).trainingStudentCurriculumId
                                    )
                            )
                        }
                    }
                }
                smartrefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        ++pageNum
                        mPresenter?.appliedScholarship(pageNum, pageSize)
                    }

                })
            }
        }
    }


    companion object {
        /**
         * Stores type in the arguments Bundle, where onCreate reads it back.
         */
        fun newInstance(type: Int) =
            MyScholarshipAccountFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

    override fun applyScholarship(responseBean: BaseResponseBean<List<ApplyScholarShipBean>>) {
        // Responses with a code other than 0 change nothing here, not even the load-more
        // indicator.
        if (responseBean.code == 0) {
            // An empty first page gets an empty view in place of rows. An empty later page falls
            // through to the footer branch instead.
            if (pageNum == 1 && responseBean.data.isEmpty()) {
                val emptyView = EmptyHelpView.getEmptyScholarshipCourse(mActivity)
                emptyView.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg)
                    .setBackgroundColor(Color.parseColor("#FFFFFF"))
                emptyView.findViewById<TextView>(R.id.tv_content).text = "暂无记录"
                applyAdapter.setEmptyView(emptyView)
            } else {

                applyAdapter.addData(responseBean.data)
                // Only later pages came from the load-more gesture, so only those need
                // finishLoadMore; page 1 comes from lazyLoad or event().
                if (pageNum != 1) {
                    smartrefresh.finishLoadMore()
                }

                // The size check already covers an empty page. Once it matches, the footer is
                // added and load-more is disabled until event() turns it back on.
                if (responseBean.data.isEmpty() || responseBean.data.size != pageSize) {
                    val bodyView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.footer_nomore, null, false)
                    bodyView.findViewById<TextView>(R.id.tv_content).text = "没有更多记录"
                    applyAdapter.addFooterView(bodyView)
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Follows the same page, empty-view and footer rules as applyScholarship, but for the applied
     * list.
     */
    override fun appliedScholarship(responseBean: BaseResponseBean<List<AppliedScholarShipBean>>) {
        if (responseBean.code == 0) {
            if (pageNum == 1 && responseBean.data.isEmpty()) {
                val emptyView = EmptyHelpView.getEmptyScholarshipCourse(mActivity)
                emptyView.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg)
                    .setBackgroundColor(Color.parseColor("#FFFFFF"))
                emptyView.findViewById<TextView>(R.id.tv_content).text = "暂无记录"
                appliedAdapter.setEmptyView(emptyView)
            } else {

                appliedAdapter.addData(responseBean.data)
                if (pageNum != 1) {
                    smartrefresh.finishLoadMore()
                }

                if (responseBean.data.isEmpty() || responseBean.data.size != pageSize) {
                    val bodyView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.footer_nomore, null, false)
                    bodyView.findViewById<TextView>(R.id.tv_content).text = "没有更多记录"
                    appliedAdapter.addFooterView(bodyView)
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        }
    }

    override fun applyForScholarship(responseBean: BaseResponseBean<String>) {
        // Code 0 triggers a reload through EventBus and code 1 shows the server message; other
        // codes are ignored.
        when (responseBean.code) {
            0 -> {
                // EventBus also delivers this post to this fragment's own event(), which refreshes
                // the list the user just applied from.
                EventBus.getDefault().post(EventState("200"))
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also hides this fragment's own sp_loading spinner after the base class has done its
        // part.
        sp_loading.visibility = View.GONE
    }

    /**
     * It runs on the main thread because it clears adapters and changes refresh-layout state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(state: EventState) {
        when (state.state) {
            "200" -> {
                when (type) {
                    0 -> {
                        // Resets the list in order: it clears rows, drops the "no more" footer,
                        // re-enables load-more, and then requests page 1 so the callback handles
                        // it as a first page.
                        pageNum = 1
                        applyAdapter.data.clear()
                        applyAdapter.removeAllFooterView()
                        applyAdapter.notifyDataSetChanged()
                        smartrefresh.setEnableLoadMore(true)
                        mPresenter?.applyScholarship(pageNum, pageSize)

                    }
                    1 -> {
                        pageNum = 1
                        appliedAdapter.data.clear()
                        appliedAdapter.removeAllFooterView()
                        appliedAdapter.notifyDataSetChanged()
                        smartrefresh.setEnableLoadMore(true)
                        mPresenter?.appliedScholarship(pageNum, pageSize)
                    }
                }
            }
        }
    }
}
