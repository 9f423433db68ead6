/*
 * Runs the phone-number and SMS-code login screen: two text watchers recolor the get-code and
 * login controls as the fields change, and onClick checks the inputs again before calling the
 * presenter. A code request leads to GetVerifyCode, which starts the 60-second TimeCount countdown
 * when the code is sent. A login request leads to LoginForPhone, which on success saves the
 * account, connects RongIM and posts the UserBean on EventBus before closing the screen. The
 * protocol icon's selected state is the only record of consent and must be set before login is
 * sent.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_login

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.xuanwu.jiyansdk.ui.LoginActivity
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.login_bean.UserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.userRegisterView
import com.welrovel.lanqingandroid.mvp.contract.userlogin_contract.UserLoginContract
import com.welrovel.lanqingandroid.mvp.presenter.userlogin_presenter.UserLoginPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_web.WebActivity
import com.welrovel.lanqingandroid.util.AccountUtil
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.util.ToastyUtil
import com.welrovel.lanqingandroid.util.ViewUtil

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_userlogin.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class UserLoginActivity : BaseMvpActivity<UserLoginContract.View, UserLoginPresenter>(),View.OnClickListener,UserLoginContract.View {
    override fun initData() {
    }
    /**
     * Created once, when the activity is constructed, and restarted on every successful code send:
     * 60000 ms total, ticking each 1000 ms. It is cancelled in onDestroy.
     */
    private var timeCount = TimeCount(60000L, 1000L)
    override fun getLayoutId(): Int {
        return R.layout.activity_userlogin
    }


    /**
     * On each ACTION_DOWN, asks ViewUtil whether the keyboard should hide for the focused view and
     * the touch point. The event is still passed to super in every case, so normal touch handling
     * goes on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(ev != null && ev.action == MotionEvent.ACTION_DOWN){
            val v: View? = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.getWindowToken(), getMActivity() as Activity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createPresenter(): UserLoginPresenter {
        return UserLoginPresenter()
    }

    /**
     * The exit animation is applied after every finish, whether it comes from the back arrow or
     * from a successful login.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim,R.anim.login_out_set)
    }
    override fun initListener() {
        super.initListener()
        // All seven clickable views share this activity as listener, so their handling lives in
        // onClick and is told apart by view id.
        this.img_back.setOnClickListener(this)
        this.ll_get_code.setOnClickListener(this)
        this.img_protocol_agree.setOnClickListener(this)
        this.img_delete_phone.setOnClickListener(this)
        this.ll_btn_login.setOnClickListener(this)
        this.tv_service.setOnClickListener(this)
        this.tv_privacy.setOnClickListener(this)
        //刚开始无法点击
        this.ll_get_code.isClickable = false
        //添加手机和验证码的事件监听
        ListnerPhoneAndCode()
    }


    /**
     * Branches on the id of the clicked view; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            //返回
            R.id.img_back->{
                finish()
            }
            //发送验证码
            R.id.ll_get_code->{
                //判断手机号是否11位
                if(this.et_phone.text.toString().length==11){
                    //去请求验证码
                    mPresenter?.GetVerifyCode(this.et_phone.text.toString(),0)
                }
            }
            //协议的选中状态
            R.id.img_protocol_agree->{
                // Toggles the agreement state; the login branch reads this flag instead of keeping
                // a separate field.
                this.img_protocol_agree.isSelected = !this.img_protocol_agree.isSelected
            }
            //删除手机号
            R.id.img_delete_phone->{
                this.et_phone.text.clear()
            }
            //手机号验证码登录
            R.id.ll_btn_login->{
                //按钮有效点击
                if(this.et_phone.text.toString().length!=11||this.et_code.text.toString().length!=6){
                    // The text watchers only recolor the login button and never disable it, so
                    // this length check (phone exactly 11, code exactly 6) is what actually blocks
                    // a premature login.
                    return
                }else{
                    //判断是否有勾选协议
                    if(!this.img_protocol_agree.isSelected){
                        // Shakes the protocol row sideways through the keyframes 0, 10, -10, … 0
                        // over 500 ms. The return after it means no request is sent until the box
                        // is ticked.
                        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                            this.ll_protocol, "translationX", 0F,
                            10F, -10F, 10F, -10F, 10F, -10F, 0F
                        )
                        animator.duration = 500
                        animator.start()
                        return
                    }else{
                        //去访问网络进行登录
                        val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
                        // The phone and code are serialized to JSON with Gson and sent as the
                        // request body; the result comes back through LoginForPhone.
                        val bn = userRegisterView(et_phone.text.toString(), et_code.text.toString())
                        val requestBody = RequestBody.create(JSON, GsonUtils.toJson(bn))
                        mPresenter?.LoginForPhone(requestBody)
                    }
                }
            }
            //用户服务协议
            R.id.tv_service->{
                // 使用Intent跳转页面
                val intent = Intent(getMActivity() as Context, WebActivity::class.java)
                intent.putExtra("web", "https://app.service.example/app/userAgreement")
                // The service page passes 1 as "title" and the privacy page below passes 0, so the
                // two pages are told apart by this integer.
                intent.putExtra("title", 1)
                startActivity(intent)
            }
            //用户隐私政策
            R.id.tv_privacy->{
                // 使用Intent跳转页面
                val intent = Intent(getMActivity() as Context, WebActivity::class.java)
                intent.putExtra("web", "https://app.service.example/app/privacyProtocol")
                intent.putExtra("title", 0)
                startActivity(intent)
            }


        }
    }

    /**
     * Both watchers test the same login-ready rule (phone length 11 and code length 6), so the
     * button colour is right whichever field is edited last. For example, with 11 phone digits
     * already entered, typing the sixth code digit turns it green.
     */
    private fun ListnerPhoneAndCode() {
        this.et_phone.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                //显示隐藏清除手机号按钮
                if(s.toString().length>0){
                    // INVISIBLE rather than GONE keeps the delete icon's space, so the layout does
                    // not shift as the field fills or empties.
                    this@UserLoginActivity.img_delete_phone.visibility = View.VISIBLE
                }else{
                    this@UserLoginActivity.img_delete_phone.visibility = View.INVISIBLE
                }
                //判断手机号是否是11位数,来判断验证码的点击事件
                if(s.toString().length==11){
                    // Only an exact length of 11 enables the get-code button; 10 or 12 characters
                    // disable it and repaint it black.
                    this@UserLoginActivity.ll_get_code.isClickable = true
                    this@UserLoginActivity.ll_get_code.setBackgroundResource(R.drawable.login_code_green)
                    this@UserLoginActivity.tv_get_code.setTextColor(Color.WHITE)
                }else{
                    this@UserLoginActivity.ll_get_code.isClickable = false
                    this@UserLoginActivity.ll_get_code.setBackgroundResource(R.drawable.login_code_black)
                    this@UserLoginActivity.tv_get_code.setTextColor(Color.BLACK)
                }
                //判断登录按钮的可用性
                if(s.toString().length==11&&this@UserLoginActivity.et_code.text.toString().length==6){
                    this@UserLoginActivity.ll_btn_login.setBackgroundResource(R.drawable.login_btn_green)
                    this@UserLoginActivity.tv_btn_login.setTextColor(Color.WHITE)
                }else{
                    this@UserLoginActivity.ll_btn_login.setBackgroundResource(R.drawable.login_btn_grey)
                    this@UserLoginActivity.tv_btn_login.setTextColor(Color.BLACK)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        this.et_code.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                //判断登录按钮的可用性
                if(s.toString().length==6&&this@UserLoginActivity.et_phone.text.toString().length==11){
                    this@UserLoginActivity.ll_btn_login.setBackgroundResource(R.drawable.login_btn_green)
                    this@UserLoginActivity.tv_btn_login.setTextColor(Color.WHITE)
                }else{
                    this@UserLoginActivity.ll_btn_login.setBackgroundResource(R.drawable.login_btn_grey)
                    this@UserLoginActivity.tv_btn_login.setTextColor(Color.BLACK)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

    }

    /**
     * Code 0 starts the countdown and shows a success toast, and code 1 warns that a code is still
     * valid. Any other code gives no feedback.
     */
    override fun GetVerifyCode(responseBean: BaseResponseBean<String?>) {
        when(responseBean.code){
            0->{
                //倒计时开始
                timeCount.start()
                ToastyUtil.showSuccess("验证码已发送")
            }
            1->{
                ToastyUtil.showWarning("验证码还在有效期中")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch this
        // activity's views after it is destroyed.
        timeCount.cancel()
    }
    /**
     * An inner class, so the timer callbacks can reach the activity's views directly.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval)  {

        override fun onFinish() {//计时完毕时触发
            // Returns early when the view lookup gives null, so no view is touched in that case.
            if(this@UserLoginActivity.ll_get_code==null){
                return
            }
            this@UserLoginActivity.tv_get_code.text = "重新获取"
            this@UserLoginActivity.ll_get_code!!.isClickable = true
        }

        /**
         * Shows whole seconds left by integer division: millisUntilFinished 45300 shows "45s". It
         * also keeps the button unclickable and black on every tick.
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            if(this@UserLoginActivity.ll_get_code==null){
                return
            }
            this@UserLoginActivity.ll_get_code!!.isClickable = false
            this@UserLoginActivity.ll_get_code.setBackgroundResource(R.drawable.login_code_black)
            this@UserLoginActivity.tv_get_code.setTextColor(Color.BLACK)
            this@UserLoginActivity.tv_get_code!!.text = "" + (millisUntilFinished / 1000) + "s"
        }
    }

    /**
     * On code 0, the steps run in order: save the account, read the rongcloud token from the
     * "Config" preferences, connect RongIM, remove LoginActivity from ActivityManager, post the
     * UserBean and finish. The posted bean reaches any registered UserBean subscriber, such as
     * WechatLoginActivity.login.
     */
    override fun LoginForPhone(responseBean: BaseResponseBean<UserBean>) {
        when(responseBean.code){
            0->{
                ToastyUtil.showSuccess("登录成功")
                //保存信息
                AccountUtil.SaveAccountInfo(responseBean.data)
                val rongYunToken = SPUtils.getInstance("Config").getString("rongcloud_token")

                RongIM.connect(rongYunToken,null)
                ActivityManager.getInstance().removeActivity(LoginActivity::class.java)
                EventBus.getDefault().post(responseBean.data)
                finish()
            }
            1->{
                // Code 1 is treated as a wrong verification code; other codes show nothing.
                ToastyUtil.showError("验证码有误,请确认后再输入")
            }
        }
    }
}
