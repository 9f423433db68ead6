/*
 * Shows one prize record and lets the user set a shipping address, submit a claim for the prize
 * and copy its waybill number. initView hides the content, the submit button and the waybill row.
 * initData asks the presenter for the record by the "Id" intent extra, and rewardDetail fills the
 * views from the reply. Address changes arrive through the EventBus subscriber updateInfo, and a
 * successful claim posts ApplyBean(200) and closes the screen. Both lateinit fields are first set
 * in rewardDetail, so handlers that read them before a successful reply throw
 * UninitializedPropertyAccessException.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable

import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.lastClickTime
import com.welrovel.lanqingandroid.bean.prize_bean.ConsigneeBean
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.PrizeDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.prize_presenter.PrizeDetailPresenter
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil

import kotlinx.android.synthetic.main.activity_myprize_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPrizeDetailActivity : BaseMvpActivity<PrizeDetailContract.View, PrizeDetailPresenter>(),
    PrizeDetailContract.View {
    /**
     * Holds the address sent to MyShippingAddressActivity and checked before submitting; it is
     * replaced whenever updateInfo delivers a new one.
     */
    lateinit var consigneeBean: ConsigneeBean
    lateinit var myprizedetailBean: MyPrizeDetailBean

    override fun createPresenter(): PrizeDetailPresenter = PrizeDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.F8F8F8) //设置状态栏颜色
            .fitsSystemWindows(true) //解决状态栏和布局重叠问题
            .init()
        // updateInfo receives the address saved on MyShippingAddressActivity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Matches the registration in onCreate, so the bus stops delivering events to this
        // instance.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_myprize_detail
    }


    /**
     * MAIN thread mode is needed because the handler writes to views. The label always becomes 修改
     * here, even if the delivered address is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateInfo(bean: ConsigneeBean) {
        consigneeBean = bean
        tv_info.text = consigneeBean.name.toString() + ' ' + consigneeBean.phone.toString()
        tv_address.text = consigneeBean.address.toString()
        tv_mod.text = "修改"

    }


    /**
     * These stay hidden until rewardDetail decides: submit only for status 0, the waybill row only
     * for a non-empty waybill number.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_sumbit.visibility = View.GONE
        ll_order.visibility = View.GONE
        ll_content_view.visibility = View.GONE

    }

    override fun initData() {
        // A missing "Id" extra makes the !! throw before any request is made.
        mPresenter?.rewardDetail(intent.getStringExtra("Id")!!)

    }

    override fun initListener() {
        super.initListener()

        img_back.setOnClickListener {
            finish()
        }

        ll_kefu.setOnClickListener {
            ViewUtil.contactWechat(mActivity!!)
        }
        ll_talentshow.setOnClickListener {
        }
        tv_mod.setOnClickListener(object : View.OnClickListener {
            //避免重复点击的时间差
            private val MIN_CLICK_DELAY_TIME = 1000L

            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // Throttles taps: a tap at 5000 ms followed by one at 5600 ms gives a difference
                // of 600, which is not over 1000, so the second tap is ignored. A view
                // implementing Checkable skips the throttle entirely.
                if (currentTime - tv_mod.lastClickTime > MIN_CLICK_DELAY_TIME
                    || tv_mod is Checkable
                ) {
                    tv_mod.lastClickTime = currentTime
                    val intent = Intent(mActivity!!, MyShippingAddressActivity::class.java)
                    intent.putExtra("info", consigneeBean)
                    startActivity(intent)
                }
            }

        })
        tv_sumbit.setOnClickListener(object : View.OnClickListener {
            //避免重复点击的时间差
            private val MIN_CLICK_DELAY_TIME = 1000L

            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - tv_sumbit.lastClickTime > MIN_CLICK_DELAY_TIME
                    || tv_sumbit is Checkable
                ) {
                    tv_sumbit.lastClickTime = currentTime
                    // Checks consigneeBean rather than the fetched record, so an address received
                    // through updateInfo lets the claim go ahead.
                    if (consigneeBean.address == "") {
                        ToastyUtil.showToast("请完善收货信息!!")
                    } else {
                        mPresenter?.applyForReward(myprizedetailBean.id!!)
                    }
                }
            }

        })
        tv_copy.setOnClickListener {
            val clipboard = mActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Label", myprizedetailBean.waybillNo.toString())
            clipboard.setPrimaryClip(clip)
            ToastyUtil.showToast("已成功复制订单号码:${myprizedetailBean.waybillNo}")
        }
    }

    override fun rewardDetail(responseBean: BaseResponseBean<MyPrizeDetailBean>) {
        // A non-zero code leaves every view and field untouched.
        if (responseBean.code == 0) {
            myprizedetailBean = responseBean!!.data
            tv_info.text = responseBean.data.name + " " + responseBean.data.phone
            tv_address.text = responseBean.data.address
            // The label shows 修改 only when both address and phone are non-empty. For example, an
            // address with an empty phone shows 新增.
            if (responseBean.data.address != "" && responseBean.data.phone != "") {
                tv_mod.text = "修改"
            } else {
                tv_mod.text = "新增"
            }
            tv_talentshow_name.text = responseBean.data.talentShowName
            // Arguments go in the order address, id, name, phone, which seeds the address screen
            // with the fetched values.
            consigneeBean = ConsigneeBean(responseBean.data.address,
                responseBean.data.id,
                responseBean.data.name,
                responseBean.data.phone)
            GlideImageLoader.displayImage(mActivity!!, responseBean.data.cover, img_prize)
            tv_no.text = responseBean.data.ranking.toString()
            tv_no.setBackgroundResource(R.drawable.pirze_no_1)
            atv_moeny.text = "¥" + " " + responseBean.data.price
            // Only status 0 exposes the submit button. Any other status keeps it hidden from
            // initView.
            if (responseBean.data.status == 0) {
                tv_sumbit.visibility = View.VISIBLE
            }
            // An empty waybill number keeps the row hidden, so tv_copy cannot be tapped for it.
            if (responseBean.data.waybillNo != "") {
                ll_order.visibility = View.VISIBLE
                tv_waybillNo.text = responseBean.data.waybillNo
                GlideImageLoader.displayImage(mActivity!!,
                    responseBean.data.waybillPic,
                    img_waybillPic)
            }
        }
    }


    override fun applyForReward(responseBean: BaseResponseBean<String>) {
        if (responseBean.code == 0) {
            // Other subscribers learn of the claim through ApplyBean(200) before this screen
            // closes. A non-zero code leaves the screen open with no message here.
            EventBus.getDefault().post(ApplyBean(200))
            finish()
        }
    }

    /**
     * The content becomes visible here rather than in rewardDetail, so it appears even when the
     * reply code is non-zero.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        ll_content_view.visibility = View.VISIBLE
        sp_loding.visibility = View.GONE
    }
}
