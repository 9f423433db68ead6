/*
 * Shows every member of one group chat as a five-column grid, loaded 100 at a time. initData
 * creates an empty adapter, attaches it and asks the presenter for page 1 of the group named by
 * the "targetId" intent extra. Each load-more gesture moves pageNum forward and requests the next
 * page. groupChattotalMember receives each page: it appends the members on success, or steps the
 * page counter back on failure. dismissLoading hides the spinner.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ybq.android.spinkit.SpinKitView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.ChatGroupDetailPeopleAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupUserView
import com.welrovel.lanqingandroid.bean.chat_bean.GroupChatUserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupDetailTotalMemberContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.ChatGroupDetailTotalMemberPresenter

class ChatGroupAllActivity : BaseMvpActivity<ChatGroupDetailTotalMemberContract.View, ChatGroupDetailTotalMemberPresenter>(),
    ChatGroupDetailTotalMemberContract.View {

    private lateinit var adapter: ChatGroupDetailPeopleAdapter
    /**
     * 1-based page counter, raised before each load-more request and lowered again if that request
     * fails.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 100

    override fun getLayoutId(): Int {
        return R.layout.activity_chatgroupall
    }

    override fun createPresenter(): ChatGroupDetailTotalMemberPresenter {
        return ChatGroupDetailTotalMemberPresenter()
    }

    override fun initData() {
        val list = mutableListOf<ChatGroupUserView>()
        // The adapter must exist before the first response arrives, because groupChattotalMember
        // calls addData on this lateinit field.
        adapter = ChatGroupDetailPeopleAdapter(list)
        val rv_group_people: RecyclerView = findViewById(R.id.Rv_group_people)
        rv_group_people.layoutManager = GridLayoutManager(mContext, 5)
        val rvGroupPeople: RecyclerView = findViewById(R.id.Rv_group_people)
        rvGroupPeople.adapter = adapter
        // The group id is read from the launching intent on every request, not cached in a field.
        getMPresenter()?.groupChattotalMember(intent.getStringExtra("targetId"),pageNum,pageSize)
    }

    override fun initListener() {
        super.initListener()
        val img_back: ImageView = findViewById(R.id.img_back)
        img_back.setOnClickListener {
            finish()
        }
        val smartRefresh: SmartRefreshLayout = findViewById(R.id.smartrefresh)
        smartRefresh.setOnLoadMoreListener {
            // The counter is raised before the request, so the request asks for the new page.
            pageNum++
            getMPresenter()?.groupChattotalMember(intent.getStringExtra("targetId"),pageNum,pageSize)
        }
    }

    override fun groupChattotalMember(responseBean: BaseResponseBean<GroupChatUserBean>) {
        if (responseBean.code == 0){
            // addData appends rather than replaces, so earlier pages stay on screen as more are
            // loaded; only a code of 0 adds members.
            adapter.addData(responseBean.data.chatGroupUserViews)
            val findViewById: SmartRefreshLayout = findViewById(R.id.smartrefresh)
            findViewById.finishLoadMore()
        } else {
            // Steps back so a retry asks for the same page: if page 3 fails, pageNum goes 3 to 2,
            // and the next pull raises it to 3 again. It never drops below 1.
            if (pageNum > 1) pageNum--
            val smartRefresh: SmartRefreshLayout = findViewById(R.id.smartrefresh)
            // Passing false ends the load-more animation as a failed load.
            smartRefresh.finishLoadMore(false)
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        val spin_kit: SpinKitView = findViewById(R.id.spin_loading)
        spin_kit.setVisibility(View.GONE)
    }
}
