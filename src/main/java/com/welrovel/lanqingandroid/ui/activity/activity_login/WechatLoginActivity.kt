/*
 * Completes a WeChat login: initData sends the "access_token" extra as a JSON WechatLogin body to
 * the presenter, whose result arrives in loginForWechat. Code 0 saves the account, connects RongIM
 * and posts the UserBean, which this activity's own login subscriber receives to close itself and
 * LoginActivity. Code 1 opens PhoneBindingActivity and leaves this screen open until a UserBean or
 * a "Binding_Cancle" EventState arrives. The EventBus registration made in onCreate and removed in
 * onDestroy is what lets those events close it.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_login

import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.xuanwu.jiyansdk.ui.LoginActivity
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.WechatLogin
import com.welrovel.lanqingandroid.bean.login_bean.UserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.userlogin_contract.WechatLoginContract
import com.welrovel.lanqingandroid.mvp.presenter.userlogin_presenter.WechatLoginPresenter
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.basemodule.util.ActivityManager

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_wechatlogin.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatLoginActivity : BaseMvpActivity<WechatLoginContract.View, WechatLoginPresenter>(),WechatLoginContract.View {

    private lateinit var userBean: UserBean

    override fun getLayoutId(): Int {
        return R.layout.activity_wechatlogin
    }

    override fun createPresenter(): WechatLoginPresenter {
        return WechatLoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before initData triggers the request, means the UserBean posted on
        // success is already receivable.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim,R.anim.fake_anim)
    }

    /** 登录 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun login(userBean: UserBean){
        // The parameter is not read; any UserBean posted while this is registered, including one
        // from UserLoginActivity.LoginForPhone, closes this screen.
        ActivityManager.getInstance().removeActivity(LoginActivity::class.java)
        finish()
    }
    /** 绑定取消时关闭页面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun bind(eventstate: EventState){
        // Only this exact state string acts; other EventState values are ignored.
        if (eventstate.state == "Binding_Cancle"){
            atv_content.text = "绑定取消"
            finish()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)//文字为白色
            .statusBarColor(R.color.wechat)
            .fitsSystemWindows(true) //避免布局与状态栏重叠
            .init();
    }

    override fun initData() {

        val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
        // This is null when the extra is absent, and it is passed on to WechatLogin unchanged.
        val accessToken = this.intent.getStringExtra("access_token")
        val body: RequestBody = RequestBody.create(JSON , GsonUtils.toJson(WechatLogin(accessToken)))
        mPresenter?.loginForWechat(body)
    }

    override fun loginForWechat(responseBean: BaseResponseBean<UserBean>) {
        when(responseBean.code){
            0->{
                //保存信息
                AccountUtil.SaveAccountInfo(responseBean.data)
                val rongYunToken = SPUtils.getInstance("Config").getString("rongcloud_token")
                RongIM.connect(rongYunToken,null)
                //通知自己
                EventBus.getDefault().post(responseBean.data)
            }
            1->{
                // Passes 1 and the returned user id to the binding screen. This activity does not
                // finish here.
                PhoneBindingActivity.startActivity(1,responseBean.data.userInfoView.id,getMActivity() as Context)
            }
        }
    }
}
