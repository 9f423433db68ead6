/*
 * Shows a paged list of group chats and lets the user open or join one. initData builds the
 * adapter and requests page 1, and each load-more request asks for the next page; groupChatSquare
 * appends the results and turns off paging when a page comes back short. A join click stores the
 * row index in position, which enterChatGroup reads when the join reply arrives. Leave-group
 * events from EventBus, registered in onCreate and unregistered in onDestroy, reset matching rows.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.ChatGroupSquareAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventGroup
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupSquareContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.ChatGroupSquarePresenter

import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

import kotlinx.android.synthetic.main.activity_chatgroup_square.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群聊广场
 */
class ChatGroupSquareActivity : BaseMvpActivity<ChatGroupSquareContract.View, ChatGroupSquarePresenter>(), ChatGroupSquareContract.View {

    override fun getLayoutId(): Int = R.layout.activity_chatgroup_square

    /**
     * Assigned in initData; initListener and every callback read it, so it must be set before they
     * run.
     */
    private lateinit var adapter: ChatGroupSquareAdapter
    /**
     * Index of the row whose join request is pending; it links the click to the enterChatGroup
     * reply.
     */
    private var position = 0
    /**
     * Page last requested; it is rolled back when a later page fails.
     */
    private var pageNum = 1
    private val pageSize = 15
    override fun createPresenter() = ChatGroupSquarePresenter()
    override fun initData() {
        adapter = ChatGroupSquareAdapter(mutableListOf())
        Rv.layoutManager = LinearLayoutManager(mActivity)
        Rv.adapter = adapter
        mPresenter?.groupChatSquare(pageNum, pageSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        //加载更多监听
        smartrefresh.setOnLoadMoreListener {
            // The page is raised before the request, so groupChatSquare sees the page it is
            // handling.
            pageNum+=1
            mPresenter?.groupChatSquare(pageNum, pageSize)
        }

        adapter.setOnItemChildClickListener { adapter_, view, i ->
            if (view.id == R.id.atv_join) {
                // Caches the row's id, name and icon with RongIM before either branch.
                RongIM.getInstance().refreshGroupInfoCache(Group(
                    adapter.data[i].id,
                    adapter.data[i].groupName,
                    Uri.parse(adapter.data[i].groupIcon)
                ))
                // A non-zero flag opens the chat at once; zero sends a join request and waits for
                // enterChatGroup.
                if(adapter.data[i].flag!=0){
                    RongIM.getInstance().startGroupChat(mActivity, adapter.data[i].id,  adapter.data[i].groupName)
                }else{
                    position = i
                    //加入群聊
                    mPresenter?.enterChatGroup(adapter.data[i].id, 0)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutGroup(event : EventGroup) {
        when (event.state) {
            "LOGOUT_GROUP" -> {
                if(adapter.data.isNotEmpty()){
                    // Every row with the event's id is reset, including duplicates.
                    for (bean in adapter.data.filter {
                            it.id==event.targetId
                        }){
                        bean.flag =0
                        bean.groupMemberNum = bean.groupMemberNum-1
                    }
                     adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun groupChatSquare(responseBean: BaseResponseBean<MutableList<ChatGroupItemBean>>) {
        if(responseBean.code==0){
            adapter.addData(responseBean.data)
            // Page 1 is not loaded by the load-more control, so only later pages finish its
            // animation.
            if(pageNum != 1){
                smartrefresh.finishLoadMore()
            }
            // Any page other than 15 rows ends paging: 7 rows adds the footer, and a full last
            // page of 15 leaves paging on until the next request returns 0.
            if(responseBean.data.size!= pageSize){
                val view = LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore,null,false)
                view.findViewById<TextView>(R.id.tv_content).text = "未发现更多群聊"
                adapter.addFooterView(view)
                smartrefresh.setEnableLoadMore(false)
            }

        }else if(pageNum != 1){
            smartrefresh.finishLoadMore(false)
            // If page 3 fails, pageNum goes back to 2, so the next load-more asks for page 3
            // again.
            pageNum-=1
        }
    }


    override fun enterChatGroup(responseBean: BaseResponseBean<String>) {
        if(responseBean.code==0){
            // Uses the index saved at the click, then marks the row joined and adds one member.
            RongIM.getInstance().startGroupChat(mActivity, adapter.data[position].id,  adapter.data[position].groupName)
            adapter.data[position].flag = 1
            adapter.data[position].groupMemberNum+=1
            adapter.notifyItemChanged(position)
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Hides the spinner shown while the list loads.
        spin_loading.visibility = View.GONE
    }



}
