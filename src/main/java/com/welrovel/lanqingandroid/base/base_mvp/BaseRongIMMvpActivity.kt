/*
 * Combines presenter handling with the RongIM kit's conversation-click and mention listeners for
 * chat screens. onCreate sets up touch effects, a light status bar and the layout, and then calls
 * initView, initData and initListener in that order, so the presenter exists before initData runs.
 * The listeners go into one shared global slot, and a companion field records which instance owns
 * it, so only the owner clears it on destroy. A click on a location message opens the map screen,
 * and a portrait click in a private chat opens that user's detail screen.
 */
package com.welrovel.lanqingandroid.base.base_mvp

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.util.DialogSettings
import com.lky.toucheffectsmodule.factory.TouchEffectsFactory
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapForLocationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatAtActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.UserChatDetailActivity

import io.rong.imkit.RongIM
import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.LocationMessage
import io.rong.message.VoiceMessage

abstract class BaseRongIMMvpActivity<V : IBaseView, P : IBasePresenter<V>> : AppCompatActivity(),
    IBaseView, RongIM.ConversationClickListener {

    var mPresenter: P? = null

    /**
     * Both are set in onCreate, and reading them earlier throws
     * UninitializedPropertyAccessException. mContext holds the application context, not the
     * activity.
     */
    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity

    val GROUP = "/conversation/group"
    val PRIVATE = "/conversation/private"

    override fun onCreate(savedInstanceState: Bundle?) {
        //初始化点击效果
        TouchEffectsFactory.initTouchEffects(this)
        super.onCreate(savedInstanceState)
        mContext = applicationContext
        mActivity = this@BaseRongIMMvpActivity
        //Android 6.0及以上设置浅色状态栏（深色图标）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // The flag is assigned, not OR-ed, so it replaces any system UI flags already set on
            // the decor view.
            val option =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            //设置系统UI可见性
            decorView.systemUiVisibility = option
        }
        // The layout is set before initView, so subclasses can look up their views there.
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
        initListener()
    }

    /**
     * DialogSettings is global state, so every instance sets it again here, before the presenter
     * is created and attached with this activity cast to V.
     */
    open fun initView(savedInstanceState: Bundle?) {
        //弹窗点击外部不可取消
        DialogSettings.cancelable = false
        //初始化Dialog设置
        DialogSettings.init()

        mPresenter = createPresenter()
        mPresenter?.attachView(this@BaseRongIMMvpActivity as V)
    }

    abstract fun createPresenter(): P

    open fun initListener() {
        // A subclass that overrides initListener without calling super does not register here, and
        // registration then happens first in onResume.
        registerRongListeners()
    }

    override fun onResume() {
        super.onResume()
        // This reclaims the shared listeners. For example, A registers, then B starts and takes
        // ownership. When A returns to the front, the owner is B, so A registers again. B's later
        // onDestroy sees it is no longer the owner and leaves A's listeners in place.
        if (rongListenerOwner !== this) registerRongListeners()
    }

    private fun registerRongListeners() {
        // This registration is global, so the most recently created or resumed subclass receives
        // conversation clicks. onDestroy resets it to null only while this screen still holds it.
        rongListenerOwner = this
        RongIM.setConversationClickListener(this@BaseRongIMMvpActivity)

        // This handler ignores both arguments and returns true on every call.
        RongMentionManager.getInstance().setAddMentionedMemberListener { _, _ ->
            true
        }

        RongMentionManager.getInstance()
            .setMentionedInputListener { conversationType, targetId ->
                Log.d("setMentionedInput", targetId)
                // The conversation type is ignored, and the target id is always passed as groupId
                // to ChatAtActivity.
                val intent =
                    Intent(this@BaseRongIMMvpActivity, ChatAtActivity::class.java)
                intent.putExtra("groupId", targetId)
                startActivity(intent)
                true
            }
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        // The identity check stops a screen that is no longer the owner from clearing listeners
        // that another screen registered.
        if (rongListenerOwner === this) {
            rongListenerOwner = null
            //取消注册监听点击事件
            RongIM.setConversationClickListener(null)
            //取消注册@功能监听
            RongMentionManager.getInstance().setAddMentionedMemberListener(null)
            RongMentionManager.getInstance().setMentionedInputListener(null)
        }

    }

    private companion object {
        /**
         * Holds the instance that last registered the global listeners, or null. It is only ever
         * compared by identity.
         */
        var rongListenerOwner: Any? = null
    }

    override fun showLoading() {

    }

    override fun showContent() {
    }

    override fun showError() {
    }


    override fun showNoNetwork() {
    }

    override fun showErrorMsg(msg: String) {
        // Shown as a toast, unlike the empty state callbacks above.
        ToastyUtil.showToast(msg)

    }

    override fun dismissLoading() {

    }

    override fun tokenFailure() {
    }


    override fun onUserPortraitClick(
        p0: Context?,
        p1: Conversation.ConversationType?,
        p2: UserInfo?,
        p3: String?
    ): Boolean {
        // The detail screen opens only for a private chat whose portrait user id equals the
        // targetId query parameter of this activity's launch intent data. A null user id, or
        // intent data with no such parameter, fails the check.
        if (p1 == Conversation.ConversationType.PRIVATE && p2?.userId != null && p2.userId == intent.data?.getQueryParameter(
                "targetId"
            )
        ) {
            UserChatDetailActivity.startActivity(p2?.userId!!, this@BaseRongIMMvpActivity)
        }
        // Returns true whether or not a screen was opened.
        return true
    }

    override fun onUserPortraitLongClick(
        p0: Context?,
        p1: Conversation.ConversationType?,
        p2: UserInfo?,
        p3: String?
    ): Boolean {
        return false
    }

    override fun onMessageClick(p0: Context?, p1: View?, p2: Message?): Boolean {
        // For a location message, the map screen receives its latitude, longitude and point of
        // interest, and the method then returns true. Image and voice messages return false, and
        // any other content, or a null message, also returns true.
        if (p2?.content is LocationMessage) {
            val uri = (p2.content as LocationMessage).lat
            val uri2 = (p2.content as LocationMessage).lng
            val uri3 = (p2.content as LocationMessage).poi
            AMapForLocationActivity.startActivity(uri, uri2, uri3, this@BaseRongIMMvpActivity)
        } else if (p2?.content is ImageMessage) {
            //图片的点击事件
            return false

        } else if (p2?.content is VoiceMessage) {
            //语音的消息
            return false

        }
        return true
    }

    /**
     * Long clicks on messages and portraits, and link clicks, all return false without doing
     * anything.
     */
    override fun onMessageLongClick(p0: Context?, p1: View?, p2: Message?): Boolean {
        return false
    }

    override fun onMessageLinkClick(p0: Context?, p1: String?, p2: Message?): Boolean {
        return false
    }

}
