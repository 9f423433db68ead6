/*
 * Shows the entries of one competition as a paged, two-column staggered grid where the user can
 * open an entry or vote for it. newInstance puts the competition id and status into the arguments,
 * and onCreate reads them back. lazyLoad asks the presenter for page 1 and creates the adapter and
 * grid. initListener uses that lateinit adapter, so lazyLoad must run before it. The presenter's
 * replies come back through getTalentShowDetailEnter and likeTalentShow, which use the shared
 * pageNum and position to decide which page or item to update.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowFallsAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowEnterItemBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.EnterTalentShowContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.EnterTalentShowPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.PersonalTalentshowActivity
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.lanqingandroid.util.ToastyUtil

/**
 * @ Description 大赛参赛作品
 */
class TalentshowCompetitionEnterFragment : BaseMvpFragment<EnterTalentShowContract.View,EnterTalentShowPresenter>() ,EnterTalentShowContract.View{
    /**
     * Competition id sent with every page request; it is filled from the arguments in onCreate.
     */
    private var id = ""
    private var status=0//1：投票中
    /**
     * Index of the item whose like request was sent last; likeTalentShow updates the item at this
     * index when the reply arrives.
     */
    private var position=0
    private lateinit var talentShowFallsAdapter: TalentshowFallsAdapter
    /**
     * Starts at 1 and goes up before each load-more request. It goes back down when a later page
     * fails, so the next load-more asks for the same page again.
     */
    private var pageNum = 1
    /**
     * A page with fewer items than this is taken as the last page.
     */
    private val pageSize = 10
    companion object {
        fun newInstance(id: String, status: Int): TalentshowCompetitionEnterFragment {
            val args = Bundle().apply {
                putString("id", id) //传递参数id
                putInt("status", status)
            }
            val fragment = TalentshowCompetitionEnterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.getString("id").toString()
        // Bundle.getInt returns 0 when the key is absent, which leaves voting off.
        status = arguments?.getInt("status")!!
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_competition_production
    }
    override fun createPresenter(): EnterTalentShowPresenter {
        return EnterTalentShowPresenter()
    }

    override fun lazyLoad() {
        mPresenter?.getTalentShowDetailEnter(id,pageNum,pageSize)
        val list: MutableList<TalentShowItemBean> = ArrayList()
        talentShowFallsAdapter=TalentshowFallsAdapter(list)
        // Uses two vertical columns. GAP_HANDLING_NONE turns off automatic gap fixing, so the
        // scroll listener below reassigns spans itself.
        val manager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager=manager
        talentShowFallsAdapter.setEmptyView(EmptyHelpView.getEmptyTalnetShow(mActivity))
        requireView().findViewById<RecyclerView>(R.id.Rv).adapter=talentShowFallsAdapter
        //滚动停止且首行第二项完整可见时重新分配瀑布流的列
        requireView().findViewById<RecyclerView>(R.id.Rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Size 2 matches the span count; findFirstCompletelyVisibleItemPositions fills in
                // one position per column.
                val positions = IntArray(2)
                val firstVisibleItemPositions: IntArray =
                    manager.findFirstCompletelyVisibleItemPositions(
                        positions
                    )
                // For example, if scrolling stops back at the top with item 0 in column 0 and item
                // 1 fully visible in column 1, the condition is true and columns are reassigned,
                // which closes gaps left by earlier layout.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1)) {
                    manager.invalidateSpanAssignments()
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        talentShowFallsAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cv_item->{
                    val intent = Intent(mActivity, PersonalTalentshowActivity::class.java)
                    val bundle= Bundle()
                    // The item's width and height go to the detail screen, and its id goes under
                    // "TALENTS".
                    bundle.putInt("w",talentShowFallsAdapter.data[position].w)
                    bundle.putInt("h",talentShowFallsAdapter.data[position].h)
                    intent.putExtras(bundle)
                    intent.putExtra("TALENTS",talentShowFallsAdapter.data[position].id)
                    startActivity(intent)
                }
                R.id.rb_vote->{
                    // A vote is sent only during voting, for an item not yet liked, by a logged-in
                    // user. Otherwise the tap either does nothing or shows a login warning.
                    if(status==1) {
                        if (talentShowFallsAdapter.data[position].isLike == 0) {
                            if (AccountUtil.isLogin) {
                                this.position = position
                                //发送点赞请求
                                mPresenter?.likeTalentShow(talentShowFallsAdapter.data[position].id)
                            } else {
                                ToastyUtil.showWarning("登录后才能点赞哦")
                            }
                        }

                    }
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before the request. A failed reply moves it back in
                // getTalentShowDetailEnter.
                pageNum++
                mPresenter?.getTalentShowDetailEnter(id,pageNum,pageSize)
            }
        })
    }
    override fun getTalentShowDetailEnter(responseBean: BaseResponseBean<TalentShowEnterItemBean>) {
        if(responseBean.code==0){
            // An empty first page only shows the empty view and adds no data.
            if(pageNum==1&&responseBean.data.talentShowListViews.isEmpty()){
                talentShowFallsAdapter.setEmptyView(EmptyHelpView.getEmptyTalnetShow(mActivity))
            }else{
                talentShowFallsAdapter.addData(responseBean.data.talentShowListViews)
                // Only later pages come from load-more, so only they need finishLoadMore to stop
                // the loading indicator.
                if(pageNum!=1){
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
                }
                // For example, a page of 7 items when 10 were asked for adds the "no more" footer
                // and turns off further loading.
                if(responseBean.data.talentShowListViews.isEmpty() || responseBean.data.talentShowListViews.size != pageSize){
                    val inflate =
                        LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
                    val tv_content=inflate.findViewById<TextView>(R.id.tv_content)
                    tv_content.text="没有更多的参赛作品啦"
                    talentShowFallsAdapter.addFooterView(inflate)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setEnableLoadMore(false)
                }
            }
        }else if(pageNum!=1){
            // A failed first page leaves everything as it is, while a failed later page restores
            // pageNum and stops the loading indicator.
            pageNum--
            requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishLoadMore()
        }


    }

    override fun likeTalentShow(responseBean: BaseResponseBean<String>) {
        // Code 0 marks the stored item as liked and adds one to its count on the client instead of
        // reloading, then redraws the whole list. Code 1 shows the server's message, and any other
        // code is ignored.
        when(responseBean.code){
            0->{
                talentShowFallsAdapter.data[position].isLike=1
                talentShowFallsAdapter.data[position].likeNum+=1
                talentShowFallsAdapter.notifyDataSetChanged()
            }
            1->{
                ToastyUtil.showWarning(responseBean.message)
            }
        }
    }


}
