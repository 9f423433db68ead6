/*
 * Runs the message tab: a chat-group square card with scrolling hot group names, an online count
 * and three avatars, a list of recommended groups, and an embedded instant-messaging conversation
 * list. lazyLoad builds the group adapter, points the embedded list at its conversation types and
 * requests message info from the presenter. Results come back through the View callbacks
 * messageInfo, enterChatGroup, storeSimpleByChat and groupInfo, which fill the views or the IM
 * user and group caches. The position field carries the tapped row from the click listener to
 * enterChatGroup. EventBus handlers for login, logout and leaving a group update the login prompt
 * and row flags, so registration in onCreate and unregistration in onDestroy bracket them.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_message

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.ChatGroupMessageAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupMessageBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventGroup
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.MessageGroupContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.MessageGroupPresenter
import com.welrovel.lanqingandroid.rongconnect.MyRongIMConversationListBehaviorListener
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatGroupSquareActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.MyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.login_module.util.LoginHelpUtil
import io.reactivex.disposables.CompositeDisposable
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment :
    BaseMvpFragment<MessageGroupContract.View, MessageGroupPresenter>(), MessageGroupContract.View {

    /**
     * Row index of the group whose join request is in flight. The click listener sets it just
     * before asking to enter the group, and enterChatGroup reads it back when the reply arrives.
     */
    private var position: Int = 0
    private val mCompositeDisposable = CompositeDisposable()
    private val TAG = "MessageFragment"
    /**
     * Created only in lazyLoad. initListener and the presenter callbacks use it without a check,
     * so they rely on lazyLoad having run first; the group-exit handler checks isInitialized
     * instead.
     */
    private lateinit var adapter: ChatGroupMessageAdapter
    /**
     * Embedded conversation list, looked up by view id in lazyLoad; the logout handler checks
     * isInitialized before touching it.
     */
    private lateinit var fragment: ConversationListFragment
    companion object{
        fun newInstance() = MessageFragment()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // clear() is used rather than dispose(), so the container stays usable if the view is
        // created again and isDisposed remains false.
        if (!mCompositeDisposable.isDisposed) {
            //视图销毁时取消所有正在执行的订阅
            mCompositeDisposable.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // The notification banner is shown only when the user is logged in and system
        // notifications are off; a logged-out user never sees it.
        if (LoginHelpUtil.isLogin()){
            val notificationEnabled = MyUtil.isNotificationEnabled(mActivity)
            if (notificationEnabled){
                rl_notification.visibility = View.GONE
            }else if (!notificationEnabled){
                rl_notification.visibility = View.VISIBLE
            }
        }else{
            rl_notification.visibility = View.GONE
        }
        // The hot-name ticker runs only while the fragment is resumed; onPause stops it.
        tv_scroll_view?.startPlay()
        // Runs on every resume, so conversations that appeared meanwhile get their missing names
        // and icons requested.
        initInfo()
    }

    override fun onPause() {
        super.onPause()
        tv_scroll_view?.stopPlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removes the global listener installed in initListener, because it holds a reference to
        // the activity.
        RongIM.setConversationListBehaviorListener(null)
    }

    /**
     * Any posted UserBean triggers this, but the prompt is hidden only if the login state is
     * already true; the system-push user is then cached if absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginEvent: UserBean) {
        if (LoginHelpUtil.isLogin()) {
            ll_unlogin.visibility = View.GONE
            initLqHead()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: EventState) {
        // Only the "Logout" state is handled; other states are ignored.
        when (event.state) {
            "Logout" -> {
                if (!LoginHelpUtil.isLogin()) {
                    ll_unlogin.visibility = View.VISIBLE
                }
                if (::fragment.isInitialized) {
                    fragment.onRestoreUI()
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutGroup(event: EventGroup) {
        // Only "LOGOUT_GROUP" is handled; other states are ignored.
        when (event.state) {
            "LOGOUT_GROUP" ->{
                // Every row whose id matches the left group is reset to flag 0. For example, a row
                // at flag 1 drops to 0, so the next accept tap asks to join again instead of
                // opening the chat.
                if (::adapter.isInitialized && adapter.data.isNotEmpty()) {
                    adapter.data.filter {
                        it.id == event.targetId
                    }.map {
                        it.flag = 0
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun createPresenter() = MessageGroupPresenter()

    override fun getLayoutId() = R.layout.fragment_message

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Gives the group card a white, rounded, shadowed background; the card stays invisible
        // until dismissLoading reveals it.
        ShadowDrawable.setShadowDrawable(
            ll_chat_group,
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(8f),
            Color.parseColor("#0D000000"),
            ViewUtil.dp2px(5f),
            0,
            0
        )
        ll_chat_group.visibility = View.INVISIBLE
        ll_unlogin.visibility = if (!LoginHelpUtil.isLogin()) View.VISIBLE else View.GONE
        // Sizes the spacer view to the status bar height so the content starts below the bar.
        status_view.layoutParams = status_view.layoutParams.apply {
            height = ViewUtil.getStatusBarHeight(mContext)
        }

    }

    /**
     * The adapter starts with an empty list, which messageInfo later replaces with the server's
     * groups.
     */
    override fun lazyLoad() {
        val list = mutableListOf<ChatGroupItemBean>()
        adapter = ChatGroupMessageAdapter(list)
        Rv_group.layoutManager = LinearLayoutManager(mActivity)
        Rv_group.adapter = adapter
        initLqHead()
        fragment =
            childFragmentManager.findFragmentById(R.id.conversationlist) as ConversationListFragment
        val uri: Uri = Uri.parse("rong://" + activity?.applicationInfo?.packageName).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
            .appendQueryParameter(
                Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
                "false"
            )
            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
            .build()
        fragment.setUri(uri)

        mPresenter?.messageInfo(1, 2)

    }

    override fun initListener() {
        super.initListener()
        ll_chat_group_square.singleClick(1000) {
            if (LoginHelpUtil.isLogin()) {
                startActivity(Intent(mActivity, ChatGroupSquareActivity::class.java))
            } else {
                LoginHelpUtil.startAutoLoginActivity(mActivity)
            }
        }

        tv_go_login.singleClick(1000) {
            LoginHelpUtil.startAutoLoginActivity(mActivity)
        }

        rl_notification.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MyUtil.gotoNotificationSetting(mActivity)
            }
        })

        img_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                rl_notification.visibility = View.GONE
            }
        })

        // Group rows react only to their accept button; logged-out users are sent to the login
        // flow instead.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (LoginHelpUtil.isLogin()) {
                    when (view.id) {
                        R.id.tv_accept -> {

                            // Refreshes the cached group name and icon from the row before joining
                            // or opening, so the chat screen has them.
                            RongIM.getInstance().refreshGroupInfoCache(
                                Group(
                                    this@MessageFragment.adapter.data[position].id,
                                    this@MessageFragment.adapter.data[position].groupName,
                                    Uri.parse(this@MessageFragment.adapter.data[position].groupIcon)
                                )
                            )
                            // Flag 0 means not yet joined: the position is saved and a join
                            // request is sent. Flag 1 opens the group chat directly. Any other
                            // value does nothing.
                            when (this@MessageFragment.adapter.data[position].flag) {
                                0 -> {
                                    this@MessageFragment.position = position
                                    mPresenter?.enterChatGroup(
                                        this@MessageFragment.adapter.data[position].id,
                                        0
                                    )
                                }
                                1 -> {
                                    RongIM.getInstance().startGroupChat(
                                        mActivity,
                                        this@MessageFragment.adapter.data[position].id,
                                        this@MessageFragment.adapter.data[position].groupName
                                    )
                                }
                            }

                        }
                    }
                } else {
                    LoginHelpUtil.startAutoLoginActivity(mActivity)
                }
            }
        })
        // Installs a process-wide listener for conversation list behaviour; onDestroy clears it.
        RongIM.setConversationListBehaviorListener(MyRongIMConversationListBehaviorListener(mActivity))
    }

    /**
     * A non-zero code leaves every view unchanged.
     */
    override fun messageInfo(responseBean: BaseResponseBean<GroupMessageBean>) {
        if (responseBean.code == 0) {
            // The online count and ticker update only when at least one hot name arrives; each
            // name gets the hot-chat suffix.
            if (responseBean.data.names.isNotEmpty()) {
                apt_group_num.text = "广场内" + responseBean.data.totalChatMemberNum + "在线"

                tv_scroll_view.setDataSource(responseBean.data.names.map {
                    it + "正在热聊"
                })
            }
            // Avatars are set only when three or more icons arrive; with two icons all three image
            // views keep their previous content, and icons beyond the third are ignored.
            if (responseBean.data.icons.size >= 3) {
                GlideImageLoader.displayCircleImage(
                    mActivity,
                    responseBean.data.icons[0],
                    img_head_one
                )
                GlideImageLoader.displayCircleImage(
                    mActivity,
                    responseBean.data.icons[1],
                    img_head_two
                )
                GlideImageLoader.displayCircleImage(
                    mActivity,
                    responseBean.data.icons[2],
                    img_head_three
                )
            }
            // Replaces the whole group list with the server's list.
            adapter.setNewInstance(responseBean.data.chatGroupDisplayViews as MutableList<ChatGroupItemBean>)
        }
    }

    /**
     * On success, opens the chat for the row saved in position and flips its flag to 1, so later
     * taps open the chat without another join request.
     */
    override fun enterChatGroup(responseBean: BaseResponseBean<String>) {
        if (responseBean.code == 0) {
            RongIM.getInstance().startGroupChat(
                mActivity,
                adapter.data[position].id,
                adapter.data[position].groupName
            )
            adapter.data[position].flag = 1
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Caches the private-chat partner's name and logo under the returned id so the conversation
     * list can show them.
     */
    override fun storeSimpleByChat(responseBean: BaseResponseBean<ChatDetailOrganizationBean>) {
        if (responseBean.code == 0) {
            RongIM.getInstance().refreshUserInfoCache(
                UserInfo(
                    responseBean.data.id,
                    responseBean.data.name,
                    Uri.parse(responseBean.data.logo)
                )
            )
        }
    }

    /**
     * Caches the group's name and icon under the returned group id.
     */
    override fun groupInfo(responseBean: BaseResponseBean<GroupBean>) {
        if (responseBean.code == 0) {
            RongIM.getInstance().refreshGroupInfoCache(
                Group(
                    responseBean.data.groupId,
                    responseBean.data.groupName,
                    Uri.parse(responseBean.data.groupIcon)
                )
            )
        }
    }

    /**
     * Lists private and group conversations and, for each one whose target has no cached info,
     * asks the presenter for it; group ids go to groupInfo and user ids to storeSimpleByChat.
     */
    private fun initInfo() {
        RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(conversationList: List<Conversation>?) {
                if (conversationList != null) {
                    for (conversation in conversationList) {
                        when (conversation.conversationType) {
                            Conversation.ConversationType.GROUP -> {
                                if (RongUserInfoManager.getInstance().getGroupInfo(conversation.targetId) == null)
                                    mPresenter?.groupInfo(conversation.targetId)
                            }
                            Conversation.ConversationType.PRIVATE -> {
                                if (RongUserInfoManager.getInstance().getUserInfo(conversation.targetId) == null)
                                    mPresenter?.storeSimpleByChat(conversation.targetId)
                            }
                            else ->{

                            }
                        }

                    }
                } else {
                    Log.d("TAG", "null")
                }
            }

            // A failed fetch is ignored; the next resume tries again.
            override fun onError(errorCode: RongIMClient.ErrorCode?) {

            }

        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP)

    }

    /**
     * When loading ends, the group card replaces the spinner.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        ll_chat_group.visibility = View.VISIBLE
        spin_loading.visibility = View.GONE
    }

    /**
     * Seeds the user-info cache with the fixed system-push account only when it is not already
     * cached, so repeated calls do not overwrite it.
     */
    private fun initLqHead() {
        if (RongUserInfoManager.getInstance().getUserInfo("lanqing") == null) {
            RongIM.getInstance().refreshUserInfoCache(
                UserInfo(
                    "lanqing",
                    "蓝青系统推送",
                    Uri.parse("https://oss.app-cdn.example/icon.png")
                )
            )
        }

    }

}
