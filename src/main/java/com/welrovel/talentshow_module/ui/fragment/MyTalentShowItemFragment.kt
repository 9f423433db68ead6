/*
 * Lists the user's talent show entries for one state in a two-column staggered grid, loaded page
 * by page. The state comes from the arguments set in newInstance. lazyLoad builds the adapter and
 * requests page 1 through the presenter, and each load-more raises pageNum and requests again.
 * Results come back to myComposition, which appends the items, rolls pageNum back when a page
 * fails and turns load-more off once a page is short. initListener uses talentShowFallsAdapter, so
 * it needs lazyLoad to have run first.
 */
package com.welrovel.talentshow_module.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.github.ybq.android.spinkit.SpinKitView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrovel.basemodule.base.base_mvp.BaseMvpFragment
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.talentshow_module.adapter.TalentShowFallsModuleAdapter
import com.welrovel.talentshow_module.mvp.contract.MyTalentShowContract
import com.welrovel.talentshow_module.mvp.presenter.MyTalentShowPresenter
import com.welrovel.talentshow_module.ui.activity.PersonalTalentshowModuleActivity
import com.welrovel.talentshowmodule.R

class MyTalentShowItemFragment : BaseMvpFragment<MyTalentShowContract.View, MyTalentShowPresenter>(),
    MyTalentShowContract.View {

    companion object {
        /**
         * Stores the state under the "state" key that onCreate reads back.
         */
        fun newInstance(state: Int): MyTalentShowItemFragment {
            val bundle = Bundle()
            bundle.putInt("state", state)
            val fragment = MyTalentShowItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var talentShowFallsAdapter: TalentShowFallsModuleAdapter
    private var state: Int = 0 //个人才艺状态
    /**
     * One-based page index; it is raised before each load-more request and lowered again if that
     * page fails.
     */
    private var pageNum = 1//页码
    private var pageSize = 15//数量

    override fun createPresenter(): MyTalentShowPresenter {
        return MyTalentShowPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the fragment has no arguments bundle, so instances should be built
        // through newInstance.
        state = arguments?.getInt("state")!!

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mytalentshow_item
    }

    override fun lazyLoad() {
        val list = mutableListOf<TalentShowItemBean>()
        talentShowFallsAdapter = TalentShowFallsModuleAdapter(list)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Stops the layout manager from moving items between the two columns to close gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.Rv_talentshow).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.Rv_talentshow).adapter = talentShowFallsAdapter
        // Requests the first page; later pages come only from the load-more listener.
        mPresenter?.myComposition(state, pageNum, pageSize)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener {
            pageNum += 1
            mPresenter?.myComposition(state, pageNum, pageSize)
        }

        // position indexes the adapter's data, which holds every page appended so far, so it
        // matches the tapped cell.
        talentShowFallsAdapter.setOnItemClickListener { adapter, view, position ->
            PersonalTalentshowModuleActivity.startActivity(
                mActivity,
                talentShowFallsAdapter.data[position].id,
                talentShowFallsAdapter.data[position].w,
                talentShowFallsAdapter.data[position].h
            )
        }
    }


    override fun myComposition(responseBean: BaseResponseBean<List<TalentShowItemBean>>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
        // Example: if page 3 comes back with a nonzero code, pageNum returns to 2, so the next
        // load-more asks for page 3 again. Page 1 is never rolled back.
        if (responseBean.code != 0 && pageNum > 1) {
            pageNum -= 1
        }
        when (responseBean.code) {
            0 -> {
                // An empty page sets the placeholder layout, and addData is still called with the
                // empty list.
                if (responseBean.data.isEmpty()) {
                    talentShowFallsAdapter.setEmptyView(R.layout.empty_no_talentshow)
                }
                talentShowFallsAdapter.addData(responseBean.data)
                // Example with pageSize 15: a page of 9 items means there are no more pages, so
                // load-more is switched off. A full page of 15 leaves it on, and an empty page
                // also switches it off.
                if (responseBean.data.size < pageSize) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
                }
            }
            // Only code 1 shows the server message; any other nonzero code just ends the load-more
            // and rolls back the page.
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }


    override fun dismissLoading() {
        super.dismissLoading()
        // Hides the loading spinner once the base class ends its loading state.
        requireView().findViewById<SpinKitView>(R.id.spin_loading).setVisibility(View.GONE)
    }
}
