/*
 * Shows the user's award certificates in a ViewPager. initData asks the presenter for medals, and
 * the reply arrives through myMedal. An empty list reveals a placeholder whose button opens the
 * talent show competition route. A non-empty list builds the MedalAdapter, shows the share button
 * and award time, and installs a page transformer. Sharing snapshots the page on screen into a
 * bitmap for a popup, and page changes keep the award time in step.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.animator.ScaleAnimator
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.model_bean.MedalBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.medal_contract.MedalContract
import com.welrovel.lanqingandroid.mvp.presenter.medal_presenter.MedalPresenter
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.share_module.xpopup.XpopupShareModel

import kotlinx.android.synthetic.main.activity_mymedal.*

/**
 * 获奖证书
 */
class MyMedalActivity : BaseMvpActivity<MedalContract.View, MedalPresenter>(), MedalContract.View {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyMedalActivity::class.java))
        }
    }

    // Set only when myMedal gets a non-empty list. tv_share stays hidden until then, and the page
    // listener only fires once a pager adapter exists.
    private lateinit var adapter: MedalAdapter

    override fun getLayoutId(): Int = R.layout.activity_mymedal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a transparent status bar and no system-window fitting, content runs under the bar;
        // status_view in initView makes up that height.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //占位
        val layoutParams1 = status_view.layoutParams
        layoutParams1.height = ViewUtil.getStatusBarHeight(mContext)
        status_view.layoutParams = layoutParams1
        // Hidden until medals arrive, so they never show on the empty state.
        tv_share.visibility = View.GONE
        tv_time.visibility = View.GONE
    }

    override fun initData() {
        // The reply comes back through myMedal.
        mPresenter?.myMedal(
            1, 30
        )
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        tv_share.setOnClickListener {
            if (adapter.getCurrentView() != null) {
                if (createBitmap(adapter.getCurrentView()!!) != null) {
                    // Draws the page ViewPager last marked primary into a new bitmap for the share
                    // popup.
                    val bitmap = createBitmap(adapter.getCurrentView()!!)
                    XPopup.Builder(mActivity)
                        .customAnimator(ScaleAnimator())
                        .asCustom(XpopupShareModel(mActivity, bitmap))
                        .show()
                }
            }
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tv_time.text = adapter.getTime(position)
            }
        })
    }

    // The bitmap matches the view's current size in ARGB_8888. It is cleared to transparent before
    // the view draws onto it, so areas the view leaves undrawn stay see-through.
    private fun createBitmap(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(
            this
        )
        canvas.drawColor(Color.parseColor("#00000000"))
        view.draw(canvas)
    }

    override fun createPresenter(): MedalPresenter = MedalPresenter()

    override fun myMedal(responseBean: BaseResponseBean<List<MedalBean>>) {
        // Any code other than 0 leaves the screen unchanged.
        if (responseBean.code == 0) {
            if (responseBean.data.isEmpty()) {
                // Making the stub visible inflates it, so the button inside can only be found
                // after this step.
                val viewstub = findViewById<ViewStub>(R.id.viewstub_no_model)
                viewstub.visibility = View.VISIBLE
                //布局中找到组件对象
                findViewById<AppCompatTextView>(R.id.atv_go_to_talentshow).setOnClickListener {
                    ARouter.getInstance().build("/talentshow_competition/competition")
                        .navigation()
                }
            } else {
                tv_share.visibility = View.VISIBLE
                tv_time.visibility = View.VISIBLE
                adapter = MedalAdapter(mActivity, responseBean.data, false)
                // onPageSelected does not fire for the initial page, so page 0's time is set by
                // hand.
                tv_time.text = adapter.getTime(0)
                viewpager.adapter = adapter
                //自定义控制切换动画
                viewpager.setPageTransformer(true, ScaleAlphaPageTransformer())
            }
        }
    }
}
