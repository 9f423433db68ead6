/*
 * Lets the user enter or edit a phone number and detailed address for a reward record passed in
 * the launching intent, then submits them through the presenter. initData reads the RewardInfo
 * stored under the "info" extra and prefills the fields. The save listener checks that both fields
 * are non-empty before calling the presenter's receiveRewardInfo. When the view's
 * receiveRewardInfo callback gets code 0, the returned data is posted on the default EventBus and
 * the screen closes.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_honor

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.gyf.immersionbar.ImmersionBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.honor_bean.RewardInfo
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.ModAddressContract
import com.welrovel.lanqingandroid.mvp.presenter.honor_presenter.ModAddressPresenter
import com.welrovel.lanqingandroid.util.ToastyUtil
import com.welrovel.lanqingandroid.util.ViewUtil

import org.greenrobot.eventbus.EventBus

class MyShippingAddressActivity : BaseMvpActivity<ModAddressContract.View, ModAddressPresenter>(),
    ModAddressContract.View {

    /**
     * Assigned only in initData; because it is lateinit, reading bean.id in the save listener
     * before initData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var bean: RewardInfo;

    // Hides the soft keyboard when the user touches outside the focused input
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Acts only on ACTION_DOWN, so one gesture triggers at most one hide; every event still
        // goes to super for normal dispatch.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity as Activity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createPresenter(): ModAddressPresenter = ModAddressPresenter()

    override fun getLayoutId() = R.layout.activity_myshippingaddress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.F8F8F8)
            fitsSystemWindows(true)
            init()
        }

    }

    override fun initData() {
        // Requires the "info" extra: if it is missing, getSerializableExtra returns null and the
        // non-null cast throws.
        bean = intent.getSerializableExtra("info") as RewardInfo
        findViewById<AppCompatTextView>(R.id.tv_name).text = bean.name
        Log.d("======>",bean.toString())
        // Empty values leave the field untouched; setSelection moves the caret past the prefilled
        // text, so an 11-character phone puts it at index 11.
        if (bean.phone != ""){
            findViewById<EditText>(R.id.et_phone).setText(bean.phone)
            findViewById<EditText>(R.id.et_phone).setSelection(bean.phone.length)
        }
        if (bean.address != ""){
            findViewById<EditText>(R.id.et_address).setText(bean.address)
            findViewById<EditText>(R.id.et_address).setSelection(bean.address.length)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tv_save).setOnClickListener {
            // Only an exactly empty string is rejected, and the phone is checked first, so with
            // both fields empty only the phone warning shows.
            if (findViewById<EditText>(R.id.et_phone).text.toString() == "") {
                ToastyUtil.showWarning("请输入手机号")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_address).text.toString() == "") {
                ToastyUtil.showWarning("请输入详细地址")
                return@setOnClickListener
            }
            // Arguments go in the order address, id, phone; if mPresenter is null the call is
            // skipped.
            mPresenter?.receiveRewardInfo(
                findViewById<EditText>(R.id.et_address).text.toString(),
                bean.id, findViewById<EditText>(R.id.et_phone).text.toString()
            )
        }
    }

    override fun receiveRewardInfo(responseBean: BaseResponseBean<RewardInfo>) {
        // Any nonzero code leaves the screen open and shows nothing here.
        if(responseBean.code ==0){
            EventBus.getDefault().post(responseBean.data)
            finish()
        }
    }
}
