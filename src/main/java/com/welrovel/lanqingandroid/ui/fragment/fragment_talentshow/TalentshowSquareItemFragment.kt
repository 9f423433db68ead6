/*
 * Shows one page-by-page list of talent-show entries in a two-column staggered grid, where the
 * state argument picks the list: 0 for entries still in progress, 1 for past ones. lazyLoad
 * requests page 1 and builds the adapter and grid, and initListener then wires item taps and
 * pull-to-refresh or load-more to the same presenter call. The presenter answers through
 * getTalentShowInProgress or getTalentShowPast, which either replace or extend the adapter data
 * based on pageNum, so pageNum is shared state between the listeners and those callbacks. A like
 * request records the tapped index in position so that likeTalentShow can update that row when the
 * reply arrives.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.github.ybq.android.spinkit.SpinKitView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowFallsAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowSquareContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowSquarePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.PersonalTalentshowActivity
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.lanqingandroid.util.ToastyUtil
import es.dmoral.toasty.Toasty

class TalentshowSquareItemFragment : BaseMvpFragment<TalentShowSquareContract.View, TalentShowSquarePresenter>(),
    TalentShowSquareContract.View {

    /**
     * Selects which list this fragment shows; 0 and 1 are the only values handled, and any other
     * value loads nothing and attaches no refresh listeners.
     */
    private var state = 0
    private lateinit var talentShowFallsAdapter: TalentshowFallsAdapter
    /**
     * Page to request next; refresh resets it to 1, load-more raises it before the call, and a
     * failed reply lowers it again.
     */
    private var pageNum = 1
    private val pageSize = 20

    /**
     * Index of the row whose like request is pending, read by likeTalentShow when the reply comes
     * back.
     */
    private var position = 0

    companion object {
        /**
         * The only shown way to set the "state" argument that onCreate reads.
         */
        fun newInstance(state: Int): TalentshowSquareItemFragment {
            val args = Bundle()
            args.putInt("state", state)
            val fragment = TalentshowSquareItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present, as newInstance provides; if they are null, the !! throws.
        arguments?.getInt("state")!!.also {
            state = it
        }
    }

    override fun createPresenter(): TalentShowSquarePresenter {
        return TalentShowSquarePresenter()
    }

    /**
     * Sends the page-1 request and also creates talentShowFallsAdapter, which initListener and
     * both response callbacks use, so this has to run before any of them.
     */
    override fun lazyLoad() {
        when (state) {
            0 -> {
                mPresenter?.getTalentShowInProgress(pageNum,pageSize)
            }

            1 -> {
                mPresenter?.getTalentShowPast(pageNum,pageSize)
            }
        }

        // Starts with an empty list; the response callbacks fill it.
        talentShowFallsAdapter = TalentshowFallsAdapter(mutableListOf())
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            // With GAP_HANDLING_NONE the grid does not fix gaps itself, which is why the scroll
            // listener below invalidates span assignments by hand.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.Rv).adapter = talentShowFallsAdapter

        requireView().findViewById<RecyclerView>(R.id.Rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // One slot per span of the two-column grid, filled with the first fully visible
                // item of each column.
                val into = IntArray(2)
                layoutManager.findFirstCompletelyVisibleItemPositions(into)
                // Reassign spans once scrolling settles near the top so the grid closes its gaps
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, into = [0, 1] when the scroll settles means one column starts
                    // at item 1, so spans are reassigned; into = [4, 5] leaves them as they are.
                    if (into[0] == 1 || into[1] == 1) {
                        layoutManager.invalidateSpanAssignments()
                    }
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        // Both branches index data by the adapter position of the tapped row.
        talentShowFallsAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cv_item -> {
                    // Opens the personal detail screen, passing the entry's w, h and cover in a
                    // bundle and its id as the "TALENTS" extra.
                    startActivity(
                        Intent(mActivity, PersonalTalentshowActivity::class.java).apply {
                            val bundle = Bundle()
                            bundle.putInt("w", talentShowFallsAdapter.data[position].w)
                            bundle.putInt("h", talentShowFallsAdapter.data[position].h)
                            bundle.putString("cover", talentShowFallsAdapter.data[position].cover)
                            putExtras(bundle)
                            putExtra("TALENTS", talentShowFallsAdapter.data[position].id)
                        }
                    )
                }

                // A like is sent only for an in-progress entry that is not yet liked and only for
                // a logged-in user; an entry already liked gets no response to the tap.
                R.id.ll_like -> {
                    if (state == 0) {
                        if (talentShowFallsAdapter.data[position].isLike == 0) {
                            if (AccountUtil.isLogin) {
                                // Saved before the request so the reply updates this row.
                                this.position = position
                                mPresenter?.likeTalentShow(talentShowFallsAdapter.data[position].id)
                            } else {
                                Toasty.warning(mActivity, "登录后才能点赞哦", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Past entries cannot be liked, so an unliked one shows a warning toast and
                    // sends no request.
                    if (state == 1) {
                        if (talentShowFallsAdapter.data[position].isLike == 0) {
                            Toasty.warning(mActivity, "活动已结束无法点赞", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        // The two branches differ only in the presenter method they call, which matches the list
        // chosen in lazyLoad.
        when (state) {
            0 -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnRefreshListener(object : OnRefreshListener{
                        override fun onRefresh(it: RefreshLayout) {
                            // Resetting to 1 tells the response callback to clear the list and not
                            // append.
                            pageNum = 1
                            mPresenter?.getTalentShowInProgress(pageNum,pageSize)
                        }
                    })

                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnLoadMoreListener(object :OnLoadMoreListener{
                        override fun onLoadMore(it: RefreshLayout) {
                            // Raised before the request; if the reply has a code other than 0, the
                            // callback lowers it back.
                            pageNum++
                            mPresenter?.getTalentShowInProgress(pageNum,pageSize)
                        }
                    })
            }
            1 -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnRefreshListener(object : OnRefreshListener{
                        override fun onRefresh(it: RefreshLayout) {
                            pageNum = 1
                            mPresenter?.getTalentShowPast(pageNum,pageSize)
                        }
                    })

                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                    .setOnLoadMoreListener(object :OnLoadMoreListener{
                        override fun onLoadMore(it: RefreshLayout) {
                            pageNum++
                            mPresenter?.getTalentShowPast(pageNum,pageSize)
                        }
                    })
            }
        }
    }

    override fun getTalentShowInProgress(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>) {
        // Only code 0 updates the list; any other code leaves the list as it is, ends the refresh
        // indicators and steps back a page advanced by load-more.
        when (responseBean.code) {
            // On page 1 the old rows, footer and disabled load-more left from earlier pages are
            // cleared before the new data is handled.
            0 -> {
                if(pageNum==1){
                    talentShowFallsAdapter.data.clear()
                    talentShowFallsAdapter.removeAllFooterView()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(true)
                    talentShowFallsAdapter.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                    if(responseBean.data.isNotEmpty()){
                        requireView().findViewById<RecyclerView>(R.id.Rv).scheduleLayoutAnimation()
                    }
                }
                // An empty first page shows the empty view and no end footer.
                if(pageNum==1 && responseBean.data.isEmpty()){
                    talentShowFallsAdapter.setEmptyView(EmptyHelpView.getEmptyTalnetShow(mActivity))
                }else{
                    talentShowFallsAdapter.addData(responseBean.data)
                    if(pageNum!=1){
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
                    }

                    // A page shorter than pageSize is treated as the last one: with pageSize 20, a
                    // reply of 13 rows adds the footer and turns off load-more, while 20 rows
                    // leaves load-more on. Turning it off also applies to an empty later page.
                    if(responseBean.data.isEmpty() || responseBean.data.size!=pageSize){
                        val view = LayoutInflater.from(mActivity).inflate(R.layout.footer_view, null, false)
                        talentShowFallsAdapter.addFooterView(view)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
                    }
                }
            }
            else -> {
                // Page 1 is never lowered, so a failed refresh still leaves pageNum at 1.
                if (pageNum != 1) pageNum--
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
            }
        }
    }

    /**
     * Handles the reply in the same way as getTalentShowInProgress but for past entries, including
     * the page-1 reset, the empty view, the short-page footer and stepping pageNum back when the
     * code is not 0.
     */
    override fun getTalentShowPast(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>) {
        when (responseBean.code) {
            0 -> {
                if(pageNum==1){
                    talentShowFallsAdapter.data.clear()
                    talentShowFallsAdapter.removeAllFooterView()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(true)
                    talentShowFallsAdapter.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                    if(responseBean.data.isNotEmpty()){
                        requireView().findViewById<RecyclerView>(R.id.Rv).scheduleLayoutAnimation()
                    }
                }
                if(pageNum==1 && responseBean.data.isEmpty()){
                    talentShowFallsAdapter.setEmptyView(EmptyHelpView.getEmptyTalnetShow(mActivity))
                }else{
                    talentShowFallsAdapter.addData(responseBean.data)
                    if(pageNum!=1){
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
                    }

                    if(responseBean.data.isEmpty() || responseBean.data.size!=pageSize){
                        val view = LayoutInflater.from(mActivity).inflate(R.layout.footer_view, null, false)
                        talentShowFallsAdapter.addFooterView(view)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
                    }
                }
            }
            else -> {
                if (pageNum != 1) pageNum--
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
            }
        }
    }

    /**
     * Updates the row at the index saved when the like was tapped, without reloading the list.
     */
    override fun likeTalentShow(responseBean: BaseResponseBean<String>) {
        when(responseBean.code){
            0->{
                // Marking it liked makes a later tap on the same row send nothing, because of the
                // isLike check in initListener.
                talentShowFallsAdapter.data[position].isLike = 1
                talentShowFallsAdapter.data[position].likeNum+=1
                talentShowFallsAdapter.notifyItemChanged(position)
            }
            // Code 1 shows the server message; any other code other than 0 changes nothing.
            1->{
                ToastyUtil.showError(responseBean.message)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_square_item
    }

    /**
     * Also hides the spinner from this layout once the base class has ended its loading state.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        requireView().findViewById<SpinKitView>(R.id.spin_kit).visibility = View.GONE
    }
}
