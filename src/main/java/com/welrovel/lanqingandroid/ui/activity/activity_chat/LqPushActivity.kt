/*
 * Lists official push messages page by page in a RecyclerView. initData wires an empty
 * LqPushAdapter and requests page 1. Each load-more pull raises pageNum and requests the next
 * page, and officialMessageList appends the result and ends the loading state.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.LqPushAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.chat_bean.PushItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.PushItemContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.PushItemPresenter

import kotlinx.android.synthetic.main.activity_lq_push.*

//官方推送内容
class LqPushActivity : BaseMvpActivity<PushItemContract.View, PushItemPresenter>(),
    PushItemContract.View {

    private lateinit var lqPushAdapter: LqPushAdapter
    // A 1-based page counter shared by the load-more listener and officialMessageList, which rolls
    // it back when a request fails.
    private var pageNum = 1
    private val pageSize = 10

    override fun createPresenter(): PushItemPresenter {
        return PushItemPresenter()
    }

    override fun initData() {
        val data  = mutableListOf<PushItemBean>()
        lqPushAdapter  = LqPushAdapter(data)
        Rv.layoutManager = LinearLayoutManager(mActivity)
        Rv.adapter = lqPushAdapter
        mPresenter?.officialMessageList(pageNum,pageSize)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        smartrefresh.setOnLoadMoreListener {
            pageNum++
            mPresenter?.officialMessageList(pageNum,pageSize)
        }
    }

    override fun officialMessageList(responseBean: BaseResponseBean<MutableList<PushItemBean>>) {
        if(responseBean.code == 0){
            lqPushAdapter.addData(responseBean.data)
            smartrefresh.finishLoadMore()
            // An empty page after the first turns load-more off, while an empty first page leaves
            // it on.
            if (responseBean.data.isEmpty()&&pageNum!=1){
                smartrefresh.setEnableLoadMore(false)
            }
        } else {
            // Undoes the increment so the next pull asks for the same page: if page 3 fails,
            // pageNum returns to 2 and the next pull requests 3 again.
            if (pageNum > 1) pageNum--
            smartrefresh.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lq_push
    }
}
