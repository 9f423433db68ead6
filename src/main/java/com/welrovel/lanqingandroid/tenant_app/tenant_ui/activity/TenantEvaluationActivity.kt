/*
 * Shows five fixed grade labels for the student whose name and picture are stored in preferences,
 * and lets the user pick one and submit it as the evaluation of an order. initData builds the
 * list, wires the RecyclerView and reads the order id from the intent. initListener uses the
 * lateinit adapter, so the base class must call initData before initListener. A child click
 * records the choice and enables submit. Submit asks the presenter to send the order id and the
 * adapter's position, and the reply arrives in tenantEvaluation, which on success broadcasts a
 * refresh event and closes the screen.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract.TenantEvaluationContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.course_presenter.TenantEvaluationPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantEvaluationAdapter
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_tenantevaluation.*

import org.greenrobot.eventbus.EventBus

/**
 * @Description 评价
 */
class TenantEvaluationActivity : BaseMvpActivity<TenantEvaluationContract.View, TenantEvaluationPresenter>(), TenantEvaluationContract.View {
    private lateinit var adapter: TenantEvaluationAdapter
    /**
     * Backing list handed to the adapter; it is filled once in initData, with ids 0 to 4 following
     * list order.
     */
    private val list : MutableList<EvaluationBean> = ArrayList()
    private lateinit var orderId: String
    /**
     * Becomes true on the first item click and is never reset, so submit stays enabled after that.
     */
    private var isSelect: Boolean = false
    override fun createPresenter() = TenantEvaluationPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_tenantevaluation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.F8F8F8)
                .fitsSystemWindows(true)
                .init()
    }

    override fun initData() {
        list.add(EvaluationBean(0, "成绩超群"))
        list.add(EvaluationBean(1, "成绩优异"))
        list.add(EvaluationBean(2, "成绩良好"))
        list.add(EvaluationBean(3, "成绩一般"))
        list.add(EvaluationBean(4, "不及格"))
        adapter = TenantEvaluationAdapter(list)
        Rv.layoutManager = AutoLineFeedLayoutManager()
        Rv.adapter = adapter
        // The launching intent must carry an ORDER string; if it is absent, !! throws and initData
        // fails.
        orderId = intent.getStringExtra("ORDER")!!

        // Avatar and name come from the "SP" preferences file rather than the intent, so they show
        // whichever student was last stored there.
        GlideImageLoader.displayImage(mContext, SPUtils.getInstance("SP").getString("StudentPic"), img_logo)
        tv_name.text = SPUtils.getInstance("SP").getString("StudentName")
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        adapter.apply {
            setOnItemChildClickListener { _, _, i ->
                selectItem(i)
                tv_submit.setBackgroundResource(R.drawable.login_btn_green)
                // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                tv_submit.setTextColor(-0x1)
                isSelect = true
            }
        }

        tv_submit.setOnClickListener {
            if(isSelect) {
                // The score sent is adapter.position as the adapter holds it, not the click index
                // i.
                mPresenter?.tenantEvaluation(orderId, adapter.position)
            }else {
                ToastyUtil.showToast("请选择评分")
            }
        }
    }

    override fun tenantEvaluation(responseBean: BaseResponseBean<String>) {
        // Any non-zero code is ignored here, with no toast, and the screen stays open.
        if (responseBean.code == 0) {
            EventBus.getDefault().post(EventState("UPDATA_COURSE_MANAGER"))
            ToastyUtil.showToast("评价成功")
            finish()
        }
    }
}
