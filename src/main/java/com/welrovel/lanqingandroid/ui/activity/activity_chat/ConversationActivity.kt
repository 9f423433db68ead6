package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.blankj.utilcode.util.SPUtils
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseRongIMMvpActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventGroup
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ConversationContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.ConversationPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantChatDetailActivity

import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.conversation_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationActivity :BaseRongIMMvpActivity<ConversationContract.View, ConversationPresenter>(),ConversationContract.View{

    /*初始化会话目标对象ID和目标会话类型*/
    private lateinit var targetId : String
    /**
     * Assigned only in the GROUP and PRIVATE branches of initData, so the launching Uri path must
     * match one of them before the fragment Uri is built.
     */
    private lateinit var mConversationType : ConversationType


    override fun createPresenter(): ConversationPresenter {
        return ConversationPresenter()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutGroup(event: EventGroup) {
        when(event.state){
            "LOGOUT_GROUP"->{
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; without this registration logoutGroup is never
        // called.
        EventBus.getDefault().register(this@ConversationActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@ConversationActivity)
    }

    override fun initData() {
        //得到传递过来的数据
        targetId = intent.data?.getQueryParameter("targetId").toString()
        tv_name.text  = intent.data?.getQueryParameter("title").toString()
        if(intent.data?.encodedPath== GROUP){
            /*群聊*/
            mConversationType = ConversationType.GROUP
            // Details are fetched only on a cache miss, and the reply arrives in groupInfo; a
            // cached group keeps the title from the Uri.
            if(RongUserInfoManager.getInstance().getGroupInfo(targetId) == null){
                mPresenter?.groupInfo(targetId)
            }
        }else if(intent.data?.encodedPath== PRIVATE){
            /*个人*/
            mConversationType = ConversationType.PRIVATE
            if(RongUserInfoManager.getInstance().getUserInfo(targetId) == null){
                mPresenter?.storeSimple(targetId)
            }
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.conversation) as ConversationFragment
        /*设置基础Uri*/
        val uri = Uri.parse("rong://" + this.applicationInfo.packageName).buildUpon()
            .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
            /*设置目标会话对象ID*/
            .appendQueryParameter("targetId", targetId).build()
        //设置Fragment 的URI
        fragment.setUri(uri)
        // The current user is built from the id, nickname and headimgurl in the "Config"
        // preferences, and the next call asks RongIM to attach that user info to messages.
        RongIM.getInstance().setCurrentUserInfo(
            UserInfo(SPUtils.getInstance("Config").getString("id"),
                SPUtils.getInstance("Config").getString("nickname"),
                Uri.parse(SPUtils.getInstance("Config").getString("headimgurl"))
            ))
        RongIM.getInstance().setMessageAttachedUserInfo(true)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        // Opens the settings screen that matches the conversation path; a path that is neither
        // GROUP nor PRIVATE opens nothing.
        img_more.singleClick(1000L) {
            /*判断会话类型*/
            val state = intent.data?.encodedPath
            if(state==GROUP){
                /*群收信设置*/
                val intent = Intent(this, ChatGroupDetailActivity::class.java)
                intent.putExtra("targetId",targetId)
                startActivity(intent)
            }else if(state==PRIVATE){
                /*私聊设置*/
                when(SPUtils.getInstance("Config").getString("type")){
                    "0"->{
                        // Config type "0" opens the user detail screen and "1" opens the tenant
                        // one; any other value opens nothing.
                        UserChatDetailActivity.startActivity(intent.data?.getQueryParameter("targetId").toString(),this)
                    }
                    "1"->{
                        val intent = Intent(this, TenantChatDetailActivity::class.java)
                        // The local val intent shadows the Activity's intent, so the qualified
                        // receiver is needed to read the launching Uri.
                        intent.putExtra("STUDENT",this@ConversationActivity.intent.data?.getQueryParameter("targetId").toString())
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Only code 0 counts as success; other codes leave both the cache and the title unchanged.
     */
    override fun storeSimple(responseBean: BaseResponseBean<ChatDetailOrganizationBean>) {
        /*拿到的信息丰富本地的内存缓存*/
        if(responseBean.code == 0){
            RongIM.getInstance().refreshUserInfoCache(UserInfo(responseBean.data.id, responseBean.data.name, Uri.parse(responseBean.data.logo)))
            tv_name.text = responseBean.data.name
        }
    }

    override fun groupInfo(responseBean: BaseResponseBean<GroupBean>) {
        if(responseBean.code == 0){
            // The group is cached under the targetId field, not under an id taken from the
            // response.
            RongIM.getInstance().refreshGroupInfoCache(Group(targetId,responseBean.data.groupName,Uri.parse(responseBean.data.groupIcon)))
            tv_name.text = responseBean.data.groupName
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.conversation_activity
    }
}
