/*
 * Shows one state's entries in a two-column staggered grid and pages through them with the
 * presenter. lazyLoad builds the adapter and listeners and asks for page 1. showList receives
 * every answer, whether it comes from the first load, a pull-to-refresh or a load-more. pageNum is
 * the last page received and requestPage the page asked for; the state comes from the arguments
 * set in newInstance.
 */
package com.welrovel.talentshow_module.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrovel.basemodule.base.base_mvp.BaseMvpFragment
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.talentshow_module.adapter.TalentShowFallsModuleAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowSquareContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowSquarePresenter
import com.welrovel.talentshow_module.ui.activity.PersonalTalentshowModuleActivity
import com.welrovel.talentshowmodule.R

/**
 * Two-column list of the square's entries for one state (0 in progress, 1 past, where the winners
 * show their rank), refreshed from the top and loaded 20 at a time.
 */
class TalentShowSquareItemModuleFragment : BaseMvpFragment<TalentShowSquareContract.View, TalentShowSquarePresenter>(),
    TalentShowSquareContract.View {

    companion object {
        /**
         * Passes the state through arguments so it survives the fragment being recreated; onCreate
         * reads it back, and a missing value gives 0.
         */
        fun newInstance(state: Int): TalentShowSquareItemModuleFragment {
            val bundle = Bundle()
            bundle.putInt("state", state)
            val fragment = TalentShowSquareItemModuleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var talentShowFallsAdapter: TalentShowFallsModuleAdapter
    private var state = 0 //0 正在进行中，1 往期
    private var pageNum = 1 //页码
    /**
     * Only copied into pageNum when an answer with code 0 arrives, so a failed load-more asks for
     * the same page again.
     */
    private var requestPage = 1 //请求中的页码
    private val pageSize = 20 //数量

    override fun createPresenter(): TalentShowSquarePresenter {
        return TalentShowSquarePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = arguments?.getInt("state") ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_square_item_module
    }

    override fun lazyLoad() {
        talentShowFallsAdapter = TalentShowFallsModuleAdapter(mutableListOf(), state)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE the grid does not move items between columns to close gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.Rv_talentshow).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.Rv_talentshow).adapter = talentShowFallsAdapter
        // Only clicks on child views that the adapter registers reach here; the entry's id, w and
        // h go to the personal page.
        talentShowFallsAdapter.setOnItemChildClickListener { _, _, position ->
            val item = talentShowFallsAdapter.data[position]
            PersonalTalentshowModuleActivity.startActivity(mActivity, item.id, item.w, item.h)
        }
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
        smartRefresh.setOnRefreshListener {
            pageNum = 1
            requestPage = 1
            mPresenter?.showList(state, pageNum, pageSize)
        }
        smartRefresh.setOnLoadMoreListener {
            // For example, after pages 1 and 2, pageNum is 2 and this asks for page 3.
            requestPage = pageNum + 1
            mPresenter?.showList(state, requestPage, pageSize)
        }
        mPresenter?.showList(state, pageNum, pageSize)
    }

    override fun showList(responseBean: BaseResponseBean<List<TalentShowItemBean>>) {
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
        // Both are finished because one callback serves refresh and load-more alike.
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
        when (responseBean.code) {
            0 -> {
                pageNum = requestPage
                // The first page replaces the list; a short page is the last one.
                if (pageNum == 1) {
                    talentShowFallsAdapter.setNewInstance(responseBean.data.toMutableList())
                    if (responseBean.data.isEmpty()) talentShowFallsAdapter.setEmptyView(R.layout.empty_no_talentshow)
                } else {
                    talentShowFallsAdapter.addData(responseBean.data)
                }
                // With pageSize 20, a page of 20 keeps load-more on and a page of 13 turns it off;
                // a full last page leaves it on until a short or empty page comes back.
                smartRefresh.setEnableLoadMore(responseBean.data.size >= pageSize)
            }
            // Answers with any other code change nothing and show nothing.
            1 -> ToastyUtil.showToast(responseBean.message)
        }
    }
}
