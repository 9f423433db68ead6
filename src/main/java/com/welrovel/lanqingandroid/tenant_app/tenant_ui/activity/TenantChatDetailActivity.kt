/*
 * Shows a student's profile loaded through the presenter. initData hides the info panel and passes
 * the "STUDENT" intent extra to the presenter. chatDetail receives the response and fills the
 * views only when its code is 0. dismissLoading then reveals the panel and hides the spinner.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.view.View

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract.ChatDetailContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.chat_presenter.ChatDetailPresenter
import com.welrovel.lanqingandroid.util.GlideImageLoader

import kotlinx.android.synthetic.main.activity_tenantchatdetail.*

class TenantChatDetailActivity : BaseMvpActivity<ChatDetailContract.View, ChatDetailPresenter>(),ChatDetailContract.View{
    override fun createPresenter() = ChatDetailPresenter()

    override fun getLayoutId() = R.layout.activity_tenantchatdetail

    override fun initData() {
        // INVISIBLE keeps the panel's space in the layout. dismissLoading is the only place that
        // shows it again.
        ll_info.visibility = View.INVISIBLE
        mPresenter?.chatDetail(intent.getStringExtra("STUDENT"))
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
    }

    override fun chatDetail(responseBean: BaseResponseBean<SMItemStudent>) {
        // With any nonzero code the views keep their layout defaults. dismissLoading still reveals
        // the panel.
        if (responseBean.code == 0) {
            GlideImageLoader.displayImage(mContext, responseBean.data.icon, img_logo)
            tv_name.text = responseBean.data.nickName
            tv_introduce.text = responseBean.data.introduce.toString()
            tv_doingNum.text = responseBean.data.doingNum.toString()
            tv_endNum.text = responseBean.data.endNum .toString()
        }
    }

    override fun dismissLoading() {
        // This runs whether or not the response succeeded, so the spinner never stays up after
        // loading ends.
        super.dismissLoading()
        ll_info.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }
}
