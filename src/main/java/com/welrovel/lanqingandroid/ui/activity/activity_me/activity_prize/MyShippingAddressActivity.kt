/*
 * Lets the user fill in a consignee's phone and detailed address and submit them through the
 * presenter. initData reads a ConsigneeBean from the intent extra "info", shows its name, and
 * prefills the phone and address fields when they are non-empty. The save click checks that both
 * fields have text, then calls receiveRewardInfo with the address, the bean's id and the phone.
 * When the presenter reports code 0, the returned data is posted on the default EventBus and the
 * screen closes, so any subscriber gets the updated ConsigneeBean.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.prize_bean.ConsigneeBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.ModAddressContract
import com.welrovel.lanqingandroid.mvp.presenter.prize_presenter.ModAddressPresenter
import com.welrovel.lanqingandroid.util.ViewUtil

import org.greenrobot.eventbus.EventBus

class MyShippingAddressActivity : BaseMvpActivity<ModAddressContract.View, ModAddressPresenter>(), ModAddressContract.View {



    override fun createPresenter(): ModAddressPresenter = ModAddressPresenter()

    /**
     * Assigned in initData from the intent. Reading it earlier throws
     * UninitializedPropertyAccessException, and the save handler needs it for the consignee id.
     */
    private lateinit var bean : ConsigneeBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ImmersionBar applies these settings only when init is called, so every setter below must
        // run before init.
        var statusBarView = ImmersionBar.with(this)

        statusBarView.statusBarDarkFont(true)
        statusBarView.statusBarColor(R.color.F8F8F8)
        statusBarView.fitsSystemWindows(true)
        statusBarView.init()
    }

    /**
     * On each ACTION_DOWN, ViewUtil checks whether the touch should dismiss the keyboard for the
     * focused view and hides it if so. The event is then passed to the superclass, so normal touch
     * handling still happens.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val v : View?
        if (ev?.action == MotionEvent.ACTION_DOWN){
            v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)){
                ViewUtil.hideKeyboard(v?.windowToken,mActivity as Activity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun initData() {
        // The cast fails if "info" is missing or holds another type, so callers must put a
        // ConsigneeBean under this key.
        bean = intent.getSerializableExtra("info") as ConsigneeBean
        findViewById<AppCompatTextView>(R.id.tv_name).text = bean.name
        if (bean.phone != ""){
            findViewById<EditText>(R.id.et_phone).setText(bean.phone)
            // Puts the cursor after the prefilled text. For example, an 11-character phone leaves
            // the cursor at index 11.
            findViewById<EditText>(R.id.et_phone).setSelection(bean.phone.length)
        }
        if (bean.address != ""){
            findViewById<EditText>(R.id.et_address).setText(bean.address)
            findViewById<EditText>(R.id.et_address).setSelection(bean.address.length)
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<AppCompatTextView>(R.id.tv_save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Only an empty string is rejected. Whitespace-only input passes and is sent as it
                // is.
                if (findViewById<EditText>(R.id.et_phone).text.toString() == ""){
                    ToastyUtil.showToast("请输入手机号")
                    return
                }
                if (findViewById<EditText>(R.id.et_address).text.toString() == ""){
                    ToastyUtil.showToast("请输入详细地址")
                    return
                }
                // Arguments go in the order address, consignee id, phone. If mPresenter is null,
                // no request is made and the user gets no message.
                mPresenter?.receiveRewardInfo(
                    findViewById<EditText>(R.id.et_address).text.toString(),
                    bean.id,
                    findViewById<EditText>(R.id.et_phone).text.toString()
                )
            }
        })

    }

    override fun receiveRewardInfo(responseBean: BaseResponseBean<ConsigneeBean>) {
        // Any non-zero code leaves the screen open, and this method shows no message.
        if (responseBean.code == 0){
            EventBus.getDefault().post(responseBean.data)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_myshippingaddress
}
