/*
 * Shows one course order loaded through the presenter and lets the user go on to evaluate it.
 * initData and the "UPDATA_COURSE_MANAGER" event both request the order using the "ORDER" intent
 * extra. tenantrecordDetail stores the returned bean and fills the views, and dismissLoading
 * reveals the content and hides the spinner. EventBus is registered in onCreate and unregistered
 * in onDestroy, so refresh events reach only a live activity. The complete button opens
 * TenantEvaluationActivity only after a successful response has set orderBean.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.tenant_app.bean.TenantOrderBean
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract.CourseManagerContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.course_presenter.CourseManagerPresenter
import com.welrovel.lanqingandroid.util.GlideImageLoader

import kotlinx.android.synthetic.main.activity_course_manager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TenantCourseManagerActivity : BaseMvpActivity<CourseManagerContract.View, CourseManagerPresenter>(),CourseManagerContract.View{
    override fun createPresenter() = CourseManagerPresenter()

    override fun getLayoutId() = R.layout.activity_course_manager

    /**
     * Assigned only in tenantrecordDetail when the code is 0. Every read is guarded by
     * isInitialized.
     */
    private lateinit var orderBean: TenantOrderBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets updateStatus receive refresh events. It is undone in onDestroy.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.F8F8F8).fitsSystemWindows(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStatus(eventState: EventState){
        // Any other state string is ignored.
        when (eventState.state) {
            "UPDATA_COURSE_MANAGER" -> {
                // This restores the loading state that initData starts from. dismissLoading
                // reverses it once the reload finishes.
                spin_kit.visibility = View.VISIBLE
                content_view.visibility = View.INVISIBLE
                mPresenter?.tenantrecordDetail(intent.getStringExtra("ORDER"))
            }
        }
    }

    override fun initData() {
        content_view.visibility = View.INVISIBLE
        mPresenter?.tenantrecordDetail(intent.getStringExtra("ORDER"))
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        tv_complete.setOnClickListener {
            // A tap before any successful load does nothing.
            if (this::orderBean.isInitialized){
                val intent = Intent(mActivity, TenantEvaluationActivity::class.java)
                // Only the order id is passed, under the same "ORDER" key this screen reads.
                intent.putExtra("ORDER", orderBean.id)
                startActivity(intent)
            }
        }
    }

    override fun tenantrecordDetail(responseBean: BaseResponseBean<TenantOrderBean>) {
        if (responseBean.code == 0) {
            orderBean = responseBean.data
            tv_description.text = responseBean.data.description
            GlideImageLoader.displayImage(mActivity, responseBean.data.curriculumPic, img_logo)
            tv_curriculumName.text = responseBean.data.curriculumName
            tv_orderTime.text = responseBean.data.orderTime
            tv_hours.text = responseBean.data.hours.toString()
            tv_address.text = responseBean.data.address
            GlideImageLoader.displayImage(mContext, responseBean.data.photo, img_teacher)
            tv_teacher_name.text = responseBean.data.realName
            tv_briefIntroduction.text = responseBean.data.briefIntroduction
            tv_price.text = responseBean.data.price
            // Status 4 with storeComment 1 shows the evaluation row, hides the complete button,
            // and turns the description into a grade line. Status 3 shows the complete button. Any
            // other status leaves both as they already were.
            when (responseBean.data.status) {
                4 -> {
                    if (responseBean.data.storeComment == 1) {
                        ll_evaluation.visibility = View.VISIBLE
                        tv_complete.visibility = View.INVISIBLE
                        tv_description.setTextColor(Color.parseColor("#FF00D2A5"))
                        //评价类型 0=超群，1=优异，2=良好，3=一般，4=不及格
                        when (responseBean.data.storeEvaluate) {
                            0 -> {
                                tv_description.text = "机构评价: 成绩超群"
                            }
                            1 -> {
                                tv_description.text = "机构评价: 成绩优异"
                            }
                            2 -> {
                                tv_description.text = "机构评价: 成绩良好"
                            }
                            3 -> {
                                tv_description.text = "机构评价: 成绩一般"
                            }
                            4 -> {
                                tv_description.text = "机构评价: 不及格"
                            }
                        }
                    }
                }
                // Only status 3 reveals the button, so evaluation starts from this state.
                3 -> {
                    tv_complete.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // This runs after every load, including event-driven reloads, so the content returns after
        // a refresh.
        content_view.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }
}
