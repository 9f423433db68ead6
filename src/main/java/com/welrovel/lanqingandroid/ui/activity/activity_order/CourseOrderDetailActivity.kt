/*
 * Shows the detail of one course order, keyed by the "ORDER" string extra. initData hides the
 * content and asks the presenter for the record, and getRecordDetail fills the views from the
 * reply. dismissLoading then reveals the content and hides the spinner. The refund button opens a
 * confirm dialog whose submit callback, selectSubmit, sends the refund request, and courseRefund
 * handles the result. The activity stays registered on EventBus from onCreate to onDestroy, so an
 * OrderState "comment" event can hide the evaluate entry while the screen is open.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.order_bean.RecordDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.global.OrderState
import com.welrovel.lanqingandroid.mvp.contract.order_contract.OrderDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.order_presenter.OrderDetailPresenter
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog

import kotlinx.android.synthetic.main.activity_course_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    @desc   : 课程订单详情
 */
class CourseOrderDetailActivity : BaseMvpActivity<OrderDetailContract.View, OrderDetailPresenter>(),
    OrderDetailContract.View,View.OnClickListener,XpopupCommonDialog.SelectSubmitListner {

    /**
     * Builds a new presenter instance each time it is called; every request on this screen goes
     * through mPresenter.
     */
    override fun createPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a dark status-bar font on the light F8F8F8 bar, and fitsSystemWindows keeps the
        // layout from drawing under the status bar.
        ImmersionBar.with(this).run {
            statusBarDarkFont(true)
            statusBarColor(R.color.F8F8F8)
            fitsSystemWindows(true)
            init()
        }
        // Registration is what lets chageState receive OrderState events. It is paired with
        // unregister in onDestroy so the bus does not keep a reference to a finished activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chageState(orderState : OrderState){
        // Only the "comment" state is acted on. Any other state string matches no branch and
        // changes nothing.
        when(orderState.state){
            "comment" -> {
                //评价
                ll_to_evaluate.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_order_detail
    }

    override fun initData() {
        // INVISIBLE keeps the layout's space while the request runs; dismissLoading turns it back
        // to VISIBLE.
        scrollview.visibility = View.INVISIBLE
        // The same "ORDER" extra is reused for the evaluation screen and the refund request, so
        // all three refer to one order.
        mPresenter?.getRecordDetail(intent.getStringExtra("ORDER"))
    }

    override
    fun initListener() {
        super.initListener()
        // Every listed view routes its clicks to onClick below, which dispatches on the view id.
        img_back.setOnClickListener(this)
        tv_refund.setOnClickListener(this)
        ll_store.setOnClickListener(this)
        ll_course.setOnClickListener(this)
        ll_teacher.setOnClickListener(this)
        ll_to_evaluate.setOnClickListener(this)
        ll_kefu.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back -> {
                finish()
            }
            R.id.tv_refund -> {
                // Sets this activity as the dialog's submit listener, so the refund request is not
                // sent here but from selectSubmit.
                XPopup.Builder(mActivity)
                    .asCustom(XpopupCommonDialog("是否提交退款申请","确定","再想想",mActivity)
                        .apply {
                            setSlectSubmit(this@CourseOrderDetailActivity)
                        }).show()
            }
            R.id.ll_store -> {

            }
            R.id.ll_course -> {

            }
            R.id.ll_teacher -> {

            }
            R.id.ll_to_evaluate -> {
                //评价
                val intent = Intent(mActivity, CourseEvaluateActivity::class.java)
                // Forwards this screen's order id to the evaluation screen under the same key.
                intent.putExtra("ORDER",this.intent.getStringExtra("ORDER"))
                startActivity(intent)
            }
            R.id.ll_kefu -> {
                ViewUtil.contactWechat(mActivity)
            }
        }
    }

    override fun getRecordDetail(responseBean: BaseResponseBean<RecordDetailBean>) {
        // Only code 0 fills the views. Any other code leaves them at their layout defaults.
        if (responseBean.code == 0) {
            tv_description.text = responseBean.data.description

            // storeComment 0 gives dark grey text and 1 gives green text; any other value keeps
            // the layout's colour.
            when(responseBean.data.storeComment){
                0 -> {
                    tv_description.setTextColor(Color.parseColor("#FF333333"))
                }
                1 -> {
                    tv_description.text = responseBean.data.description.toString()
                    tv_description.setTextColor(Color.parseColor("#FF00D2A5"))
                }
            }
            GlideImageLoader.displayCircleImage(mActivity,responseBean.data.storePic,img_storePic)
            tv_storeName.text = responseBean.data.storeName
            GlideImageLoader.displayImage(mActivity,responseBean.data.curriculumPic,img_curriculumPic)
            tv_curriculumName.text = responseBean.data.curriculumName
            // Prefixes the yen sign, so a curriculumPrice of 199 shows as "¥ 199".
            tv_curriculumPrice.text = "¥ " + responseBean.data.curriculumPrice
            tv_beginDate.text = responseBean.data.beginDate
            tv_hours.text = responseBean.data.hours.toString()
            tv_address.text = responseBean.data.address
            GlideImageLoader.displayImage(mActivity,responseBean.data.icon,img_teacher)
            tv_teacher_name.text = responseBean.data.name
            tv_briefIntroduction.text = responseBean.data.briefIntroduction
            // Order status drives the refund button. At 0 to 2 it is hidden, keeping its space. At
            // 3 it is clickable, at 4 it is greyed out, and at 5 and 6 it shows the refunding or
            // refunded label. Values outside 0 to 6 leave it as laid out.
            when(responseBean.data.status){
                0 ->{
                    tv_refund.visibility = View.INVISIBLE
                }

                1 ->{
                    tv_refund.visibility = View.INVISIBLE
                }

                2 -> {
                    tv_refund.visibility = View.INVISIBLE
                }

                3 -> {
                    // Status 3 is the only branch that sets isClickable to true. The refund dialog
                    // can be opened only here, because branches 4 to 6 turn clicks off after
                    // initListener enabled them.
                    tv_refund.isClickable = true
                    tv_refund.text = "我要退款"
                    tv_refund.setTextColor(Color.parseColor("#FF333333"))
                    tv_refund.setBackgroundResource(R.drawable.course_detail_grey_stroke)
                }

                4 -> {
                    tv_refund.text = "我要退款"
                    tv_refund.setTextColor(Color.parseColor("#FFA8A8A8"))
                    tv_refund.setBackgroundResource(R.drawable.course_detail_grey_content)
                    tv_refund.isClickable = false

                    // An isComment of 0 shows the evaluate entry. Any other value hides it, and
                    // chageState can also hide it later.
                    if(responseBean.data.isComment == 0){
                        //0未评论，1已评论
                        ll_to_evaluate.visibility = View.VISIBLE
                    }else{
                        ll_to_evaluate.visibility = View.GONE
                    }
                }

                5 ->{
                    tv_refund.text = "退款中"
                    tv_refund.setTextColor(Color.parseColor("#FF333333"))
                    tv_refund.setBackgroundResource(R.drawable.course_detail_grey_stroke)
                    tv_refund.isClickable = false
                }

                6 -> {
                    tv_refund.text = "已退款"
                    tv_refund.setTextColor(Color.parseColor("#FFECECEC"))
                    tv_refund.setBackgroundResource(R.drawable.course_detail_grey_content)
                    tv_refund.isClickable = false
                }
            }

            // Scholarship status sets the label and style of the apply button. Only status 1
            // attaches a click action, so the other states show a label that does nothing when
            // tapped.
            when(responseBean.data.scholarshipStatus){
                0 ->  {
                    tv_appay_state.text = "无法申请"
                    tv_appay_state.setBackgroundResource(R.drawable.order_grey)
                    tv_appay_state.setTextColor(Color.parseColor("#ffa8a8a8"))
                }

                1 -> {
                    tv_appay_state.text = "申请奖学金"
                    tv_appay_state.setBackgroundResource(R.drawable.mycourse_green)
                    tv_appay_state.setTextColor(Color.parseColor("#FFFFFFFF"))
                    tv_appay_state.setOnClickListener {
                        // Sends this order's data.id, captured from the response, so repeated taps
                        // send the same id until applyForScholarship removes the listener.
                        mPresenter?.applyForScholarship(responseBean.data.id)
                    }
                }

                2 -> {
                    tv_appay_state.text = "审核中"
                    tv_appay_state.setBackgroundResource(R.drawable.order_white)
                    tv_appay_state.setTextColor(Color.parseColor("#FF333333"))
                }

                3 -> {
                    tv_appay_state.text = "奖金发放中"
                    tv_appay_state.setBackgroundResource(R.drawable.order_white)
                    tv_appay_state.setTextColor(Color.parseColor("#FF333333"))
                }

                4 -> {
                    tv_appay_state.text = "已到账"
                    tv_appay_state.setBackgroundResource(R.drawable.order_white)
                    tv_appay_state.setTextColor(Color.parseColor("#FF333333"))
                }

                5 -> {
                    tv_appay_state.text = "被终止"
                    tv_appay_state.setBackgroundResource(R.drawable.order_grey)
                    tv_appay_state.setTextColor(Color.parseColor("#ffa8a8a8"))
                }
            }
            // Uses the same "¥ " prefix as the course price.
            tv_scholarship.text = "¥ " + responseBean.data.scholarship
            tv_orderNum.text = responseBean.data.orderNum
            tv_orderTime.text = responseBean.data.orderTime
            // The payment type is fixed text, not a value from the response.
            tv_pay_type.text = "支付宝付款"
        }
    }

    override fun courseRefund(responseBean: BaseResponseBean<String>) {
        // Code 0 confirms the refund and posts EventState("appay_refund") so subscribers elsewhere
        // can react, then closes this screen. Code 1 shows the server's message. Any other code
        // gives no feedback.
        when (responseBean.code) {
            0 -> {
                ToastyUtil.showToast("退款申请提交成功")
                EventBus.getDefault().post(EventState("appay_refund"))
                finish()
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun applyForScholarship(responseBean: BaseResponseBean<String>) {
        when (responseBean.code) {
            0 -> {
                // Removing the listener stops a second application. The styling then matches the
                // status-2 branch of getRecordDetail.
                tv_appay_state.setOnClickListener(null)
                tv_appay_state.text = "审核中"
                tv_appay_state.setBackgroundResource(R.drawable.order_white)
                tv_appay_state.setTextColor(Color.parseColor("#FF333333"))
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }


    override fun dismissLoading() {
        super.dismissLoading()
        // Reveals the content that initData hid and hides the loading spinner.
        scrollview.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }

    /**
     * 是否提交退款申请
     */
    override fun selectSubmit() {
        // Reached from the refund dialog; sends this screen's order id as the refund request.
        mPresenter?.courseRefund(intent.getStringExtra("ORDER"))
    }
}
