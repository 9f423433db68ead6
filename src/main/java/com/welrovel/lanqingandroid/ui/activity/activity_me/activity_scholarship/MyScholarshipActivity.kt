/*
 * Shows a user's scholarship totals above a two-tab pager, and each tab holds a
 * MyScholarshipAccountFragment created with index 0 or 1. It is reachable as an ARouter route and
 * also through the companion start helper. initData builds the pager and asks the presenter for
 * the totals with argument 0. getUserScholarship writes the current, total earned and applied
 * amounts into NumberRunningTextViews when code is 0. Between onCreate and onDestroy the activity
 * is registered on the default EventBus, and it fetches the totals again whenever an EventState
 * with state "200" arrives, so other screens can trigger a refresh.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.lxj.xpopup.XPopup
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.basemodule.widget.number.NumberRunningTextView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.animator.RotateAnimator
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarshipBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipContract
import com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter.ScholarShipPresenter
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MyScholarshipAccountFragment
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupWithdrawRule

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ArouterCommon.scholarship)
class MyScholarshipActivity : BaseMvpActivity<ScholarShipContract.View, ScholarShipPresenter>(), ScholarShipContract.View {
    override fun createPresenter(): ScholarShipPresenter = ScholarShipPresenter()

    private lateinit var viewpagerAdapter : TabLayoutAdapter
    /**
     * Tab titles, passed to TabLayoutAdapter alongside fragmentList, so the first title sits with
     * the fragment built by newInstance(0).
     */
    private var tagList = listOf<String>("可申请","已申请")
    private lateinit var fragmentList : MutableList<Fragment>

    companion object{
        // Starts the activity by class with no extras.
        fun statrActivity(context: Context){
            var intent = Intent(context,MyScholarshipActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. Without that pairing, the default bus would
        // keep a reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the presenter call and the view updates it leads to start from
     * the UI thread. Any state other than "200" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(state:EventState ){
        if (state.state == "200"){
            mPresenter?.getUserScholarship(0)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Sizes go through dp2px so the shadow keeps the same visual size at every screen density.
        ShadowDrawable.setShadowDrawable(
            findViewById<LinearLayout>(R.id.ll_money),
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(8f),
            Color.parseColor("#2BA3A3A3"),
            ViewUtil.dp2px(10f), 0, 0
        )
    }

    override fun initData() {
        fragmentList = mutableListOf()
        fragmentList.add(MyScholarshipAccountFragment.newInstance(0))
        fragmentList.add(MyScholarshipAccountFragment.newInstance(1))
        viewpagerAdapter = TabLayoutAdapter(supportFragmentManager,fragmentList,tagList)
        findViewById<CustomViewPager>(R.id.viewpager).adapter = viewpagerAdapter
        // The limit equals the fragment count, which is 2, so both tabs stay alive and switching
        // tabs does not recreate the other fragment.
        findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = fragmentList.size
        // Attaches the tab strip to the same pager instance that now holds the adapter.
        findViewById<MySlideingTabLayout>(R.id.tablayout).setViewPager(findViewById<CustomViewPager>(R.id.viewpager))
        mPresenter?.getUserScholarship(0)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each click builds and shows a new popup that uses the rotate animator.
                XPopup.Builder(mActivity)
                    .customAnimator(RotateAnimator())
                    .asCustom(XpopupWithdrawRule(mActivity)).show()
            }
        })
    }

    override fun getUserScholarship(responseBean: BaseResponseBean<ScholarshipBean>) {
        if (responseBean.code == 0){
            // Each value is shown in its default toString form, whatever numeric type the bean
            // holds. For example, a Double of 12.5 arrives as "12.5".
            findViewById<NumberRunningTextView>(R.id.ntv_currentScholarship).setContent(responseBean.data.currentScholarship.toString())
            findViewById<NumberRunningTextView>(R.id.ntv_totalEarnScholarship).setContent(responseBean.data.totalEarnScholarship.toString())
            findViewById<NumberRunningTextView>(R.id.ntv_applyForScholarship).setContent(responseBean.data.applyForScholarship.toString())
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_scholarship
}
