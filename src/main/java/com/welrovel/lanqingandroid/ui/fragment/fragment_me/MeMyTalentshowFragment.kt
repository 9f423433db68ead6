/*
 * Shows the user's own talent-show works in a two-column staggered grid, choosing the in-progress
 * list or the past list from the "state" argument set by newInstance. onCreate reads that
 * argument, lazyLoad builds the adapter and asks the presenter for page one, and the load-more
 * listener asks for later pages. Both list callbacks append rows, show an empty view on an empty
 * first page, and add a no-more footer once a page comes back short. The adapter is lateinit and
 * only lazyLoad assigns it, so initListener's use of it throws unless lazyLoad has already run.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowFallsAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.MyTalentShowContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.MyTalentShowPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.PersonalTalentshowActivity
import com.welrovel.lanqingandroid.util.ToastyUtil

import kotlinx.android.synthetic.main.fragment_me_talentshow.*

class MeMyTalentshowFragment : BaseMvpFragment<MyTalentShowContract.View, MyTalentShowPresenter>(),
    MyTalentShowContract.View {


    // 0 loads the in-progress list and 1 the past list; any other value sends no request, so the
    // grid stays empty.
    private var state=0
    // Row of the last like request, read back in likeTalentShow; a second like sent before the
    // first reply overwrites it.
    private var position=0

    companion object {
        fun newInstance(state:Int): MeMyTalentshowFragment {
            val args = Bundle()
            args.putInt("state",state)
            val fragment = MeMyTalentshowFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no arguments at all; a bundle without "state" yields 0 from
        // getInt.
        state=arguments?.getInt("state")?:throw NullPointerException()
    }

    override fun createPresenter(): MyTalentShowPresenter {
        return MyTalentShowPresenter()
    }

    override fun lazyLoad() {
        talentShowFallsAdapter= TalentshowFallsAdapter(mutableListOf())
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE the manager does not move items between columns to close uneven
        // gaps.
        manager.gapStrategy= StaggeredGridLayoutManager.GAP_HANDLING_NONE
        Rv.layoutManager=manager
        Rv.adapter=talentShowFallsAdapter
        when(state){
            0->{
                mPresenter?.myTalentShowInProgress(pageNum,pageSize)
            }
            1->{
                mPresenter?.myTalentShowPast(pageNum,pageSize)
            }
        }
    }

    // Pages start at 1, and the list callbacks compare against 1 to tell the first load from a
    // load-more.
    private var pageNum=1
    private var pageSize=10
    private lateinit var talentShowFallsAdapter: TalentshowFallsAdapter
    override fun initListener() {
        super.initListener()
        smartrefresh.setOnLoadMoreListener {
            // Advanced before the request so the callbacks see the number of the page just asked
            // for.
            pageNum++
            when(state){
                0->{
                    mPresenter?.myTalentShowInProgress(pageNum,pageSize)
                }
                1->{
                    mPresenter?.myTalentShowPast(pageNum,pageSize)
                }
            }
        }

        talentShowFallsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.cv_item->{
                    val intent= Intent(mActivity, PersonalTalentshowActivity::class.java)
                    val bundle=Bundle()
                    // The tapped item's w and h go to the detail screen with its id under
                    // "TALENTS".
                    bundle.putInt("w", (talentShowFallsAdapter.data[position] as TalentShowItemBean).w)
                    bundle.putInt("h", (talentShowFallsAdapter.data[position] as TalentShowItemBean).h)
                    intent.putExtras(bundle)
                    intent.putExtra("TALENTS",talentShowFallsAdapter.data[position].id )
                    startActivity(intent)
                }
                R.id.iv_like->{
                    // Only items with isLike 0 send a request, so tapping an already liked item
                    // does nothing.
                    if((talentShowFallsAdapter.data[position] as TalentShowItemBean).isLike==0){
                        this.position=position
                        mPresenter?.likeTalentShow((talentShowFallsAdapter.data[position]as TalentShowItemBean).id)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_talentshow
    }


    override fun myTalentShowInProgress(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>) {
        when(responseBean.code){
            0->{
                if(pageNum==1&&responseBean.data.isEmpty()){
                    val emptyTalnetShow = EmptyHelpView.getEmptyTalnetShow(mActivity)
                    talentShowFallsAdapter.setEmptyView(emptyTalnetShow)
                }else{
                    talentShowFallsAdapter.addData(responseBean.data)
                    // Page one was not started by load-more, so only later pages close the
                    // load-more spinner.
                    if(pageNum!=1){
                        smartrefresh.finishLoadMore()
                    }
                    // A page shorter than pageSize ends the list, e.g. 7 rows with pageSize 10. A
                    // last page of exactly 10 leaves load-more on, and the following empty page 2
                    // then adds nothing and only adds the footer.
                    if(responseBean.data.size!=pageSize){
                        val dataView=LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore,null,false).apply {
                            findViewById<TextView>(R.id.tv_content).text="没有更多作品啦"
                        }
                        talentShowFallsAdapter.addFooterView(dataView)
                        smartrefresh.setEnableLoadMore(false)
                    }
                }
            }
            else->if(pageNum!=1){
                // Rolls back a failed later page so the next pull asks for the same page again; a
                // failed first page changes nothing.
                pageNum--
                smartrefresh.finishLoadMore()
            }
        }
    }

    // Same paging rules as myTalentShowInProgress, applied to the past list.
    override fun myTalentShowPast(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>) {
        when(responseBean.code){
            0->{
                if(pageNum==1&&responseBean.data.isEmpty()){
                    val emptyTalnetShow = EmptyHelpView.getEmptyTalnetShow(mActivity)
                    talentShowFallsAdapter.setEmptyView(emptyTalnetShow)
                }else{
                    talentShowFallsAdapter.addData(responseBean.data)
                    if(pageNum!=1){
                        smartrefresh.finishLoadMore()
                    }
                    if(responseBean.data.size!=pageSize){
                        val dataView=LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore,null,false).apply {
                            findViewById<TextView>(R.id.tv_content).text="没有更多作品啦"
                        }
                        talentShowFallsAdapter.addFooterView(dataView)
                        smartrefresh.setEnableLoadMore(false)
                    }
                }
            }
            else->if(pageNum!=1){
                pageNum--
                smartrefresh.finishLoadMore()
            }
        }
    }

    override fun likeTalentShow(responseBean: BaseResponseBean<String>) {
        // Code 0 marks the stored row liked and adds one to its count locally, without reloading
        // the list.
        when(responseBean.code){
            0->{
                (talentShowFallsAdapter.data[position]as TalentShowItemBean).isLike=1
                (talentShowFallsAdapter.data[position]as TalentShowItemBean).likeNum+=1
                // Redraws only the changed row rather than the whole grid.
                talentShowFallsAdapter.notifyItemChanged(position)
            }
            1->{
                // Code 1 shows the server's message; other codes are ignored.
                ToastyUtil.showWarning(responseBean.message)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also hides the spin_kit loading indicator from this layout.
        spin_kit.visibility= View.GONE
    }
}
