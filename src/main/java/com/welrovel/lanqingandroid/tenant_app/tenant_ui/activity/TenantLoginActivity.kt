/*
 * Runs the merchant login screen. It collects a username and password, posts them as JSON through
 * the presenter, and on success stores the session in the "Config" preferences before opening the
 * merchant home screen. A TextWatcher keeps the password field's clear and eye icons hidden while
 * the field is empty, and pwdIsVisible records which mask the field uses. A tap outside the
 * focused input dismisses the keyboard. The presenter's reply arrives in storeLogin, which reacts
 * only to codes 0 and 1.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.LoginResult
import com.welrovel.lanqingandroid.tenant_app.bean.TenantLogin
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.TenantLoginContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.TenantLoginPresenter
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.util.ViewUtil

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_tenantlogin.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description  商户端登录
 */
class TenantLoginActivity : BaseMvpActivity<TenantLoginContract.View, TenantLoginPresenter>() ,View.OnClickListener, TenantLoginContract.View{

    /**
     * False means the password is masked; the eye icon toggles it.
     */
    private var pwdIsVisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_tenantlogin
    }
    /**
     *
     * 点击其它位置的时候 让键盘消失
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so each tap hides the keyboard once. The event is always
        // passed on to super, so the tapped view still receives it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createPresenter() = TenantLoginPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both icons start hidden because the password field starts empty; afterTextChanged shows
        // them once text is entered.
        img_clean.visibility = View.GONE
        img_eye.visibility = View.GONE
    }

    override fun initData() {
        tv_contact.text = "电话：10000000000  微信号：shop_service01"
        tv_tenant_join_url.text = "商户入驻:https://www.shop.example/"
    }

    override fun initListener() {
        super.initListener()
        ll_login.setOnClickListener(this)
        img_back.setOnClickListener(this)
        ll_kefu.setOnClickListener(this)

        img_eye.setOnClickListener {
            pwdIsVisible = !pwdIsVisible
            // Closed eye while the password is visible, open eye while it is masked.
            img_eye.setImageResource(if (pwdIsVisible) R.mipmap.tenant_eye_close else R.mipmap.tenant_eye_open)
            if (pwdIsVisible) {
                ed_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                ed_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // The input type is set along with the transformation method so that the keyboard
            // variation matches the mask. setSelection then places the cursor after the last
            // character.
            val inputType =
                InputType.TYPE_CLASS_TEXT or (if (pwdIsVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD)
            ed_password.inputType = inputType
            ed_password.setSelection(ed_password.text.toString().length)
        }

        img_clean.setOnClickListener {
            ed_password.text.clear()
        }

        ed_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s, and shows or hides both icons together.
                if (TextUtils.isEmpty(ed_password.text.toString())) {
                    img_clean.visibility = View.GONE
                    img_eye.visibility = View.GONE
                } else {
                    img_clean.visibility = View.VISIBLE
                    img_eye.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_login -> {
                // The username is checked first. An empty field stops the click with a toast
                // before any request body is built.
                if (ed_username.text.toString() == "") {
                    ToastyUtil.showToast("请输入用户名")
                    return
                }

                if (ed_password.text.toString() == "") {
                    ToastyUtil.showToast("请输入密码")
                    return
                }

                // The body is serialised with Gson and sent with a UTF-8 JSON media type; the
                // presenter receives the finished body.
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    GsonUtils.toJson(LoginResult(ed_password.text.toString(), ed_username.text.toString())))

                mPresenter?.storeLogin(body)
            }

            R.id.img_back -> {
                finish()
            }

            R.id.ll_kefu -> {
                ViewUtil.contactWechat(mActivity)
            }
        }
    }

    override fun storeLogin(responseBean: BaseResponseBean<TenantLogin>) {
        // Any code other than 0 and 1 falls through with no feedback.
        when(responseBean.code) {
            0 -> {
                ToastyUtil.showToast("商户端登陆成功")
                val intent = Intent(mActivity, TenantMainActivity::class.java)
                // The token, the store id, icon and name, the type "1" and the RongCloud token are
                // written together into the "Config" preferences.
                SPUtils.getInstance("Config").apply {
                    put("Token", responseBean.data.token)
                    put("id", responseBean.data.storePhotoView.id)
                    put("headimgurl", responseBean.data.storePhotoView.icon)
                    put("nickname", responseBean.data.storePhotoView.name)
                    put("type", "1")
                    put("rongcloud_token", responseBean.data.rongCloudToken)
                }
                ActivityManager.getInstance().removeActivity(MainActivity::class.java)
                // Connects using the token just stored and passes null as the callback, so the
                // outcome of the connection is not observed here.
                RongIM.connect(SPUtils.getInstance("Config").getString("rongcloud_token"), null)
                startActivity(intent)
                // finish() takes the login screen off the back stack, so pressing back from the
                // merchant home does not return here.
                finish()
            }

            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }
}
