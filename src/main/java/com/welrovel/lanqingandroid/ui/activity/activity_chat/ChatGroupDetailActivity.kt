/*
 * Shows one group chat's details and settings: the group name, the member count, a grid of
 * members, switches for pinning and do-not-disturb, and rows for leaving, reporting and opening
 * the full member list. initView hides the content until dismissLoading shows it and hides the
 * spinner. initData reads "targetId", requests the group detail from the presenter, builds the
 * grid and sets both switches from the local Rong state. The pin state is read synchronously and
 * the notification state arrives through a callback. Leaving the group runs through a confirm
 * dialog: confirming calls selectSubmit, which asks the presenter, and a successful answer in
 * enterChatGroup removes the local conversation, posts an event and closes the screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.iielse.switchbutton.SwitchView
import com.github.ybq.android.spinkit.SpinKitView
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.ChatGroupDetailPeopleAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupDetail
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupUserView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventGroup
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.ChatGroupDetailPresenter
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.EventBus

class ChatGroupDetailActivity : BaseMvpActivity<ChatGroupDetailContract.View, ChatGroupDetailPresenter>(), ChatGroupDetailContract.View,
        XpopupCommonDialog.SelectSubmitListner{

    /**
     * Assigned in initData. Read later by the switch handlers, the member-list row, selectSubmit
     * and enterChatGroup.
     */
    private lateinit var targetId: String
    private lateinit var adapter: ChatGroupDetailPeopleAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_chatgroup_detail
    }

    override fun createPresenter(): ChatGroupDetailPresenter {
        return ChatGroupDetailPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val nestedScrollView: NestedScrollView = findViewById(R.id.view_container)
        nestedScrollView.setVisibility(View.GONE)
    }

    override fun initData() {
        targetId = intent.getStringExtra("targetId")
        getMPresenter()?.groupChatDetail(targetId)

        val list = mutableListOf<ChatGroupUserView>()
        adapter = ChatGroupDetailPeopleAdapter(list)
        val rv_group_people: RecyclerView = findViewById(R.id.Rv_group_people)
        rv_group_people.layoutManager = GridLayoutManager(mContext, 5)
        val rvGroupPeople: RecyclerView = findViewById(R.id.Rv_group_people)
        rvGroupPeople.adapter = adapter
        // The pin switch starts from the locally stored conversation list. The two ifs below
        // together set it to exactly this value.
        val isTop = isTopConversation(targetId)
        if (isTop){
            val findViewById: SwitchView = findViewById(R.id.switchview_stick)
            findViewById.setOpened(true)
        }
        if (!isTop){
            val findViewById: SwitchView = findViewById(R.id.switchview_stick)
            findViewById.setOpened(false)
        }
        // The do-not-disturb state arrives asynchronously. A value of 0 opens the switch and 1
        // closes it. A null status, any other value, or an error leaves the switch as the layout
        // set it.
        RongIMClient.getInstance().getConversationNotificationStatus(
            Conversation.ConversationType.GROUP,
            targetId,
            object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                override fun onSuccess(status: Conversation.ConversationNotificationStatus?) {
                    val value = status?.value
                    if (value == 0) {
                        val findViewById: SwitchView = findViewById(R.id.switchview_no_disturbing)
                        findViewById.setOpened(true)
                    } else if (value == 1) {
                        val findViewById: SwitchView = findViewById(R.id.switchview_no_disturbing)
                        findViewById.setOpened(false)
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {

                }
            }
        )
    }

    override fun initListener() {
        super.initListener()
        val img_back: ImageView = findViewById(R.id.img_back)
        img_back.setOnClickListener {
            finish()
        }

        val tv_delete: TextView = findViewById(R.id.tv_delete)
        // The confirm dialog reports a confirmation back to this activity through selectSubmit,
        // since the activity registers itself as its listener.
        tv_delete.singleClick(1000L) {
            //弹出提示
            XPopup.Builder(mActivity as Context)
                .asCustom(
                    XpopupCommonDialog(
                        "是否退出该群聊",
                        "退出群聊",
                        "再想想",
                        mActivity as Context
                    ).apply { setSlectSubmit(this@ChatGroupDetailActivity) }
                ).show()
        }

        val rl_chatgroup_all: RelativeLayout = findViewById(R.id.rl_chatgroup_all)
        rl_chatgroup_all.singleClick(1000L) {
            // Opens the paged full member list, passing the same group id under the "targetId" key
            // it reads.
            startActivity(Intent(mActivity as Context, ChatGroupAllActivity::class.java).apply {
                putExtra("targetId",targetId)
            })
        }

        //免打扰
        val switchviewNoDisturbing: SwitchView = findViewById(R.id.switchview_no_disturbing)
        switchviewNoDisturbing.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // Turning the switch on sends DO_NOT_DISTURB for this group and turning it off sends
            // NOTIFY. The callback is null, so the result of the change is not checked. The local
            // named switchviewStick here is the do-not-disturb switch.
            override fun toggleToOn(view: SwitchView) {
                RongIM.getInstance().setConversationNotificationStatus(
                    Conversation.ConversationType.GROUP,
                    targetId,
                    Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,null)
                val switchviewStick: SwitchView = findViewById(R.id.switchview_no_disturbing)
                switchviewStick.setOpened(true)
            }

            override fun toggleToOff(view: SwitchView) {
                RongIM.getInstance().setConversationNotificationStatus(
                    Conversation.ConversationType.GROUP,
                    targetId,
                    Conversation.ConversationNotificationStatus.NOTIFY,null)
                val switchviewStick: SwitchView = findViewById(R.id.switchview_no_disturbing)
                switchviewStick.setOpened(false)
            }
        })

        //置顶
        val switchviewStick: SwitchView = findViewById(R.id.switchview_stick)
        switchviewStick.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // Turning the switch on sets its visual state, then asks Rong to pin the group
            // conversation. Turning it off unpins it. No callback checks the result.
            override fun toggleToOn(view: SwitchView) {
                val switchviewStick: SwitchView = findViewById(R.id.switchview_stick)
                switchviewStick.setOpened(true)
                RongIM.getInstance().setConversationToTop(
                    Conversation.ConversationType.GROUP,
                    targetId,
                    true,null)
            }

            override fun toggleToOff(view: SwitchView) {
                val switchviewStick: SwitchView = findViewById(R.id.switchview_stick)
                switchviewStick.setOpened(false)
                RongIM.getInstance().setConversationToTop(
                    Conversation.ConversationType.GROUP,
                    targetId,
                    false,null)
            }
        })

        val rl_chatgroup_report: RelativeLayout = findViewById(R.id.rl_chatgroup_report)
        rl_chatgroup_report.singleClick(1000L) {
            // Reporting only shows this toast; no request is made.
            ToastyUtil.showToast("举报成功,请等待反馈")
        }
    }

    /**
     * Finds conversations whose targetId matches and returns the isTop flag of the last match. It
     * returns false when the list is null, or when no conversation matches, for example for a
     * group not yet in the local list.
     */
    private fun isTopConversation(tagId: String) : Boolean {
        var isTop = false
        if (RongIM.getInstance().getConversationList() != null) {
            val list = RongIM.getInstance().getConversationList().filter { conversation: Conversation -> conversation.targetId == tagId }
            for (conversation in list) {
                isTop = conversation.isTop
            }
        }
        return isTop
    }

    /**
     * Shows the content that initView hid, so the screen appears once loading finishes.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        val nestedScrollView: NestedScrollView = findViewById(R.id.view_container)
        nestedScrollView.setVisibility(View.VISIBLE)

        val spin_kit: SpinKitView = findViewById(R.id.spin_loading)
        spin_kit.setVisibility(View.GONE)
    }

    /**
     * Only a code of 0 fills the views. For example, a totalMemberNum of 12 shows "全部成员（12）". Any
     * other code leaves the name, count and grid empty.
     */
    override fun groupChatDetail(responseBean: BaseResponseBean<ChatGroupDetail>) {
        if (responseBean.code == 0){
            val tv_people_num: TextView = findViewById(R.id.tv_people_num)
            tv_people_num.text = "全部成员（${responseBean.data.totalMemberNum}）"

            val tv_group_name: TextView = findViewById(R.id.tv_group_name)
            tv_group_name.text = "${responseBean.data.groupChatName}"
            // Appends the members returned with the detail to the grid built in initData.
            adapter.addData(responseBean.data.chatGroupUserViews)

        }
    }

    /**
     * On success, removes the local group conversation and posts a "LOGOUT_GROUP" event carrying
     * the group id so EventBus subscribers can react, then closes this screen. A non-zero code
     * leaves everything as it was.
     */
    override fun enterChatGroup(responseBean: BaseResponseBean<String>) {
        if (responseBean.code == 0){
            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,targetId,null)
            EventBus.getDefault().post(EventGroup("LOGOUT_GROUP",targetId))
            finish()
        }
    }

    /**
     * Runs when the user confirms the leave dialog. The presenter's reply comes back through
     * enterChatGroup.
     */
    override fun selectSubmit() {
        getMPresenter()?.enterChatGroup(targetId,1)
    }

}
