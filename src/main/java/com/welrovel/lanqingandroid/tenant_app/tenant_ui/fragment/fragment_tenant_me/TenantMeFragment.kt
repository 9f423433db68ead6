/*
 * Shows the tenant's own profile page and routes its taps. The presenter is created through
 * createPresenter, and lazyLoad asks it for the profile. The result comes back through
 * storeMineInfo, which fills the header, name, description and balance and caches the data in
 * meData. onClick opens the student-management, organization-page and recharge screens, or shows a
 * logout confirmation. The organization page depends on meData, so it does nothing until a
 * successful response has arrived. The logout confirmation signs out of RongIM, clears the
 * "Config" preferences and closes the host activity.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.irozon.sneaker.Sneaker
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.TenantMeContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.TenantMePresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantRechargeActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantStudentsManageActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.fragment_tenant_me.*

class TenantMeFragment
    : BaseMvpFragment<TenantMeContract.View, TenantMePresenter>(), View.OnClickListener, TenantMeContract.View {

    override fun createPresenter(): TenantMePresenter {
        return TenantMePresenter()
    }

    companion object {
        fun newInstance(): TenantMeFragment {
            return TenantMeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tenant_me
    }


    // Stays null until the first response with code 0, and keeps its last value if a later
    // response fails.
    private var meData: Tenant_Me? = null

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Gives rl_bg a white rounded background with a translucent black shadow, using 8dp and
        // 5dp sizes and zero x and y offsets, so the card appears raised.
        ShadowDrawable.setShadowDrawable(
            rl_bg,
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(8f),
            Color.parseColor("#12000000"),
            ViewUtil.dp2px(5f),
            0,
            0
        )
    }

    // The profile load happens on lazy load instead of in initView, and the views are filled later
    // in storeMineInfo.
    override fun lazyLoad() {
        mPresenter?.storeMineInfo()
    }


    override fun initListener() {
        super.initListener()
        ll_student_manager.setOnClickListener(this)
        ll_organization_homepage.setOnClickListener(this)
        ll_money.setOnClickListener(this)
        ll_recharge.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        ll_activity_manager.setOnClickListener(this)
        img_share.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_student_manager -> {
                // 学员管理
                startActivity(Intent(mActivity, TenantStudentsManageActivity::class.java))
            }
            R.id.ll_organization_homepage -> {
                // 我的机构主页
                if (meData == null) return
                val intent = Intent(mActivity, OrganizationDetailActivty::class.java)
                // The early return above means meData is set here, and only its id is passed under
                // the "ORGANIZATION" key.
                intent.putExtra("ORGANIZATION", meData!!.id)
                startActivity(intent)
            }
            R.id.ll_recharge -> {
                // 充值
                startActivity(Intent(mActivity, TenantRechargeActivity::class.java))
            }
            // Both the balance row and the recharge row open the same recharge screen.
            R.id.ll_money -> {
                // 我的余额
                startActivity(Intent(mActivity, TenantRechargeActivity::class.java))
            }
            R.id.tv_logout -> {
                // 退出登录
                val sneakerAlert = Sneaker.with(fl_viewgroup)
                // The alert hides itself 2000 ms after it is shown unless a tap hides it first.
                val sneakerView = sneakerAlert
                    .autoHide(true)
                    .setDuration(2000)
                val customSneakerView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.custom_error_sneaker, sneakerAlert.view, false)

                // Tapping the alert background only dismisses it, so logout needs the explicit
                // button below.
                customSneakerView.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg).setOnClickListener {
                    sneakerAlert.hide()
                }

                // The order matters: the alert is hidden first, then the IM session is logged out,
                // then the "Config" preferences are cleared, and finally the host activity is
                // finished.
                customSneakerView.findViewById<TextView>(R.id.tv_btn).setOnClickListener {
                    sneakerAlert.hide()
                    RongIM.getInstance().logout()
                    SPUtils.getInstance("Config").clear()
                    activity?.finish()
                }
                sneakerView.sneakCustom(customSneakerView)
            }
            R.id.ll_activity_manager -> {
                // 活动管理
                ToastyUtil.showToast("敬请期待..")
            }
            else -> {
            }

        }
    }

    override fun storeMineInfo(responseBean: BaseResponseBean<Tenant_Me>) {
        // Only code 0 updates the cache and the views, and any other code is ignored without
        // feedback. The balance is shown as the plain numeric value, for example 120 becomes
        // "120".
        if (responseBean.code == 0) {
            meData = responseBean.data
            GlideImageLoader.displayImage(mContext, responseBean.data.logo, img_head)
            tv_name.text = responseBean.data.name
            tv_des.text = responseBean.data.description
            tv_money.text = responseBean.data.remainCoinNum.toString()

        }
    }


}
