/*
 * Lets the user pick a recharge amount from a fixed grid, requests an order for it and pays it
 * through Alipay. initData asks the presenter for the current balance and fills a three-column
 * grid with seven amount/bonus items. Tapping an item stores its amount in rechargeNum and updates
 * the amount and bonus labels. The recharge button passes that amount to the presenter, whose
 * storeChargeOrderInfo callback runs payV2 on a worker thread and posts the result map to
 * mHandler. A successful payment requests the balance again.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alipay.sdk.app.PayTask
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.PayResult
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract.RechargeContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.recharge_presenter.RechargePresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantRechargeAdapter
import kotlinx.android.synthetic.main.activity_tenant_recharge.*

class TenantRechargeActivity : BaseMvpActivity<RechargeContract.View, RechargePresenter>(),
    RechargeContract.View, View.OnClickListener {
    private lateinit var tenantRechargeAdapter: TenantRechargeAdapter
    private var list = mutableListOf<RechargeMoenyItem>()
    // Amount of the last tapped item; it stays 0 until an item is tapped, and 0 makes the recharge
    // button show a prompt instead of creating an order.
    private var rechargeNum = 0
    override fun createPresenter(): RechargePresenter {
        return RechargePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tenant_recharge
    }

    override fun initData() {
        // The balance request is sent before the grid is built, and its answer arrives later in
        // lanqingCoin.
        mPresenter?.lanqingCoin()
        // Each item pairs an amount with a bonus; a bonus of 0 hides the bonus row when that item
        // is selected.
        list.add(RechargeMoenyItem(10, 0))
        list.add(RechargeMoenyItem(20, 0))
        list.add(RechargeMoenyItem(50, 0))
        list.add(RechargeMoenyItem(100, 0))
        list.add(RechargeMoenyItem(200, 20))
        list.add(RechargeMoenyItem(500, 40))
        list.add(RechargeMoenyItem(1000, 200))
        tenantRechargeAdapter = TenantRechargeAdapter(list)
        // With three columns, the seven items fall into rows of 3, 3 and 1.
        Rv.layoutManager = GridLayoutManager(mContext, 3)
        Rv.adapter = tenantRechargeAdapter
        tenantRechargeAdapter.setOnItemChildClickListener { _, _, position ->
            tenantRechargeAdapter.selectItem(position)
            rechargeNum = tenantRechargeAdapter.data[position].rechargeMoeny
            // The labels show ten times the stored values, so picking the (200, 20) item shows
            // 2000 and a bonus of 200.
            tv_rechargeMoney.text = (tenantRechargeAdapter.data[position].rechargeMoeny * 10).toString()
            if (tenantRechargeAdapter.data[position].presented == 0) {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // when switching between items.
                ll_save_money.visibility = View.INVISIBLE
            } else {
                ll_save_money.visibility = View.VISIBLE
                tv_save_money.text = (tenantRechargeAdapter.data[position].presented * 10).toString()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        tv_record.setOnClickListener(this)
        ll_now_recharge.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //充值记录
            R.id.tv_record -> {
                startActivity(Intent(mActivity as Context, TenantMoneyListActivity::class.java))
            }
            //立即充值
            R.id.ll_now_recharge -> {
                // Only the stored amount is sent; the bonus is not part of the order request.
                when (rechargeNum) {
                    0 -> {
                        ToastyUtil.showToast("请选择充值数量")
                    }
                    else -> mPresenter?.storeChargeOrderInfo(rechargeNum)
                }
            }
            R.id.img_back -> {
                finish()
            }
        }
    }

    override fun lanqingCoin(responseBean: BaseResponseBean<Int>) {
        if (responseBean.code == 0) {
            // The balance label is updated only when code is 0; any other code leaves the old
            // text.
            tv_currentMoney.text = responseBean.data.toString()
        }
    }

    // Tag that marks messages from the payment thread, so handleMessage can tell them apart from
    // other messages.
    private val SDK_PAY_FLAG = 1

    /**
     * Alipay's answer (the Map of payV2) arrives here on the main thread; 9000 means paid.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = PayResult(msg.obj as Map<String, String>)
                when (result.resultStatus) {
                    "9000" -> {
                        ToastyUtil.showToast("充值成功")
                        // Re-requests the balance so tv_currentMoney shows the recharged amount.
                        mPresenter?.lanqingCoin()
                    }
                    else -> ToastyUtil.showToast(result.memo)
                }
            }
        }
    }

    override fun storeChargeOrderInfo(responseBean: BaseResponseBean<String>) {
        when (responseBean.code) {
            // Any code other than 0 is ignored, and no message is shown.
            0 -> {
                //在子线程中发起支付
                Thread {
                    // payV2 blocks until the payment flow ends, which is why it runs on a separate
                    // thread and not on the main thread.
                    val result: Map<String, String> = PayTask(this).payV2(responseBean.data, true)
                    // Views may only be changed on the main thread, so the result map is handed to
                    // mHandler rather than handled here.
                    mHandler.sendMessage(Message.obtain(mHandler, SDK_PAY_FLAG, result))
                }.start()
            }
        }
    }

    // One grid entry: the amount to order and the bonus shown with it, both in the unit the labels
    // multiply by 10.
    data class RechargeMoenyItem(val rechargeMoeny: Int, val presented: Int)
}
