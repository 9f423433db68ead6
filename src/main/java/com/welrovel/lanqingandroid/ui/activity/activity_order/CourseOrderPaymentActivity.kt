/*
 * Loads a course order, shows it and pays for it through Alipay. initData sends one presenter
 * request depending on the "COURSE" or "ORDER" intent extra, and both responses go through
 * initOrder, which stores orderBean and fills the screen. Tapping buy asks the presenter for a
 * payment string; alipayInfo runs PayTask.payV2 on a new thread and posts the result map to
 * mHandler, which handles it on the main thread. Choosing a teacher goes from the wheel popup to
 * selectTeacherItem, then to the presenter, and back through changeTeacher. orderBean is the
 * shared state, so the buy and teacher steps depend on the order response arriving first.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.github.ybq.android.spinkit.SpinKitView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.PayResult
import com.welrovel.lanqingandroid.bean.order_bean.AddTeacherBean
import com.welrovel.lanqingandroid.bean.order_bean.OrderDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.order_contract.ConfirmOrderContract
import com.welrovel.lanqingandroid.mvp.presenter.order_presenter.ConfirmOrderPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectTeacherWheel

import io.rong.imkit.RongIM

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the contract view for the presenter's responses, as the click listener for every button,
 * and as the teacher wheel's selection callback.
 */
class CourseOrderPaymentActivity : BaseMvpActivity<ConfirmOrderContract.View, ConfirmOrderPresenter>(),
        ConfirmOrderContract.View, View.OnClickListener, XpopupSelectTeacherWheel.SelectTeacherItemListner {

    /**
     * Assigned only in initOrder on code 0, so isInitialized tells whether an order has been
     * loaded yet.
     */
    private lateinit var orderBean: OrderDetailBean

    /**
     * Index into orderBean.recordTeacherViews of the last wheel pick, kept so changeTeacher can
     * draw that teacher when the server answers.
     */
    private var position = 0

    /**
     * Tags messages carrying an Alipay result so handleMessage can pick them out.
     */
    private val SDK_PAY_FLAG = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.F8F8F8)
                .fitsSystemWindows(true)
                .init()
    }

    override fun getLayoutId(): Int = R.layout.activity_payment_courseorder

    override fun createPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Content stays invisible and the buy bar is removed until a successful order response;
        // dismissLoading brings the buy bar back.
        findViewById<ScrollView>(R.id.scrollViewBg).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_buy).visibility = View.GONE
    }

    override fun initData() {
        // The two extras are checked independently, so if both are present both requests go out
        // and whichever response arrives last sets the screen.
        if (intent.getStringExtra("COURSE") != null) {
            mPresenter?.ConfirmOrder(intent.getStringExtra("COURSE")!!)
        }
        if (intent.getStringExtra("ORDER") != null) {
            mPresenter?.buyFromMyCourseList(intent.getStringExtra("ORDER")!!)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.ll_buy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_teacher).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_notice_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭界面
            R.id.img_back -> {
                finish()
            }

            //支付
            R.id.ll_buy -> {
                // A tap before the order response arrives only shows a wait message instead of
                // requesting payment.
                if (this::orderBean.isInitialized) {
                    mPresenter?.alipayInfo(orderBean.id)
                } else {
                    ToastyUtil.showToast("等待数据加载完成")
                }
            }

            //选择老师
            R.id.rl_add_teacher -> {
                // An empty teacher list shows a toast and opens no popup.
                if (orderBean.recordTeacherViews.isEmpty()) {
                    ToastyUtil.showToast("该机构竟然没有老师!!")
                    return
                }
                // The wheel reports the chosen index back through selectTeacherItem, registered on
                // the next line.
                val wheel = XpopupSelectTeacherWheel(orderBean.recordTeacherViews, mActivity)
                wheel.setSlectItem(this)
                XPopup.Builder(mActivity).asCustom(wheel).show()
            }

            //奖学金详情
            R.id.tv_notice_more -> {
                startActivity(Intent(mActivity, LqOptimizationActivity::class.java))
            }

            //联系客服
            R.id.ll_kefu -> {
                ViewUtil.contactWechat(mActivity)
            }
        }


    }

    private fun initOrder(responseBean: BaseResponseBean<OrderDetailBean>) {
        when (responseBean.code) {
            0 -> {
                // Stored before the views are filled, so the click handlers and callbacks read the
                // same order that is shown.
                orderBean = responseBean.data

                GlideImageLoader.displayCircleImage(mActivity, responseBean.data.storePic, findViewById(R.id.img_storePic))
                findViewById<AppCompatTextView>(R.id.tv_storeName).text = responseBean.data.storeName

                GlideImageLoader.displayImage(mActivity, responseBean.data.curriculumPic, findViewById(R.id.img_coursPic))
                findViewById<AppCompatTextView>(R.id.tv_courseName).text = responseBean.data.curriculumName
                findViewById<AppCompatTextView>(R.id.tv_courseMoney).text = "¥ " + responseBean.data.curriculumPrice
                findViewById<AppCompatTextView>(R.id.tv_begainTime).text = responseBean.data.beginDate
                findViewById<AppCompatTextView>(R.id.tv_courseHours).text = responseBean.data.hours.toString()
                findViewById<AppCompatTextView>(R.id.tv_address).text = responseBean.data.address

                // A scholarship of 0 shows the more-info link and hides the red amount; for
                // example, 50 shows "¥ 50" and the tip text instead.
                if (responseBean.data.scholarship == 0) {
                    //无课程奖学金
                    findViewById<LinearLayout>(R.id.ll_notice_more).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_money_red).visibility = View.GONE

                } else {
                    //有课程奖学金
                    findViewById<AppCompatTextView>(R.id.tv_money_red).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_money_red).text = "¥ " + responseBean.data.scholarship
                    findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                }

                // 0 means no teacher yet, so the prompt is shown and the teacher row is hidden;
                // any other value shows the returned icon and name.
                if (responseBean.data.haveSelectTeacher == 0) {
                    //未选择老师
                    findViewById<AppCompatTextView>(R.id.tv_select).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_tacher).visibility = View.INVISIBLE

                } else {
                    //已选择老师
                    findViewById<AppCompatTextView>(R.id.tv_select).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_tacher).visibility = View.VISIBLE

                    GlideImageLoader.displayCircleImage(mActivity, responseBean.data.icon, findViewById(R.id.img_head))
                    findViewById<AppCompatTextView>(R.id.tv_name).text = responseBean.data.name
                }

                // The pay label is built from the course price, so a price of 199 reads "支付199元".
                findViewById<AppCompatTextView>(R.id.tv_payMoney).text = "支付" + responseBean.data.curriculumPrice + "元"

                // The content becomes visible only after every field above has been set.
                findViewById<ScrollView>(R.id.scrollViewBg).visibility = View.VISIBLE
            }

            // Code 1 only relabels the pay text, and the content stays invisible; any other code
            // changes nothing.
            1 -> {
                findViewById<AppCompatTextView>(R.id.tv_payMoney).text = "该课程已购买"
            }
        }
    }

    override fun ConfirmOrder(responseBean: BaseResponseBean<OrderDetailBean>) {
        initOrder(responseBean)
    }

    override fun buyFromMyCourseList(responseBean: BaseResponseBean<OrderDetailBean>) {
        initOrder(responseBean)
    }

    /**
     * Only sends the change request; the screen updates in changeTeacher once the server answers.
     */
    override fun selectTeacherItem(position: Int) {
        this.position = position
        mPresenter?.changeTeacher(orderBean.id, orderBean.recordTeacherViews[position].id)
    }

    override fun changeTeacher(responseBean: BaseResponseBean<AddTeacherBean>) {
        // A non-zero code leaves the current teacher display unchanged.
        if (responseBean.code == 0) {
            if (this::orderBean.isInitialized) {
                findViewById<AppCompatTextView>(R.id.tv_select).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tacher).visibility = View.VISIBLE
                // Reads the teacher at the stored position, so if a newer pick was made before
                // this reply, the newer pick is drawn.
                GlideImageLoader.displayCircleImage(mActivity, orderBean.recordTeacherViews[position].photo, findViewById(R.id.img_head))
                findViewById<AppCompatTextView>(R.id.tv_name).text = orderBean.recordTeacherViews[position].realName
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so the no-argument Handler uses that
     * looper and handleMessage can touch views.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                // The object is the map that payV2 returned in alipayInfo.
                val result = PayResult(msg.obj as Map<String, String>)
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                val resultInfo = result.result// 同步返回需要验证的信息
                val resultMsg = result.memo
                val resultStatus = result.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                when (resultStatus) {
                    "9000" -> {
                        ToastyUtil.showToast("支付成功")
                        // A plain string event tells EventBus subscribers about the purchase
                        // before the screen closes.
                        EventBus.getDefault().post("buySucceed")
                        finish()
                    }
                    else -> ToastyUtil.showToast(resultMsg)
                }
            }
        }
    }

    override fun alipayInfo(responseBean: BaseResponseBean<String>) {
        when (responseBean.code) {
            // A 0 code means data holds the order string passed to payV2.
            0 -> {
                //在子线程中发起支付
                val payRunnable = Runnable {
                    val alipay = PayTask(this)
                    val result: Map<String, String> = alipay.payV2(responseBean.data, true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                val payThread = Thread(payRunnable)
                payThread.start()
            }
            // A 1 code means the server wants a teacher chosen first, so no payment starts.
            1 -> {
                ToastyUtil.showToast("请选择一个讲师")
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Shows the buy bar hidden in initView and stops the spinner once loading ends.
        findViewById<LinearLayout>(R.id.ll_buy).visibility = View.VISIBLE
        findViewById<SpinKitView>(R.id.spin_kit).visibility = View.GONE
    }

    override fun tokenFailure() {
        super.tokenFailure()
        findViewById<SpinKitView>(R.id.spin_kit).visibility = View.GONE
        // Clears the "Config" preferences, logs out of RongIM, and broadcasts a Logout EventState
        // for the rest of the app to react to.
        SPUtils.getInstance("Config").clear()
        //登出融云的连接
        RongIM.getInstance().logout()
        EventBus.getDefault().post(EventState("Logout"))
        ToastyUtil.showToast("该账号在别处登录!!")
    }
}
