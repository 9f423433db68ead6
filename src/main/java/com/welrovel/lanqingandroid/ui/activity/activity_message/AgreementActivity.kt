/*
 * Links to the service and privacy web pages. When destroyed, it posts the string "firstIn" on the
 * default EventBus for any subscriber to that type.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_message

import com.welrovel.basemodule.ui.WebActivity
import com.welrovel.basemodule.ui.WebConstant
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity
import kotlinx.android.synthetic.main.activity_agreement.*
import org.greenrobot.eventbus.EventBus

/**
 * 用户协议和隐私政策详情；返回后闪屏页重新弹出授权弹窗
 */
class AgreementActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_agreement

    /**
     * Nothing to load; the screen holds only links.
     */
    override fun initData() {
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        tv_service.setOnClickListener { WebActivity.startActivity(WebConstant.service, WebConstant.service_url, mActivity) }
        tv_privacy.setOnClickListener { WebActivity.startActivity(WebConstant.privacy, WebConstant.privacy_url, mActivity) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy, on the back arrow or any other finish; a String subscriber
        // receives it.
        EventBus.getDefault().post("firstIn")
    }
}
