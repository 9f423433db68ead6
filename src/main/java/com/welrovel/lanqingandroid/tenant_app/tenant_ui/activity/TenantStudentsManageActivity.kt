/*
 * Shows the numbers of students in three categories and a tabbed pager with one list fragment per
 * category. initData hides the content and asks the presenter for the data. studentManage fills
 * the three counts and builds the pager, but only when both the response code and the data status
 * are 0. dismissLoading, called through the base class, reveals the content and hides the spinner.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.StudentMangerBean
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantStudentManageContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter.TenantStudentManagePresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_student.TenantStudentsManageFragment
import com.welrovel.lanqingandroid.util.ViewUtil
import kotlinx.android.synthetic.main.activity_tenant_students_manage.*

class TenantStudentsManageActivity :
    BaseMvpActivity<TenantStudentManageContract.View, TenantStudentManagePresenter>(),
    TenantStudentManageContract.View {
    // Tab titles, in the same order as the fragment indices 0, 1 and 2 created in studentManage.
    private var tagList = listOf("正式学员", "意向学员", "潜在学员")
    private var fragmentList = mutableListOf<Fragment>()
    private lateinit var viewpagerAdapter: TabLayoutAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_tenant_students_manage
    }

    override fun createPresenter(): TenantStudentManagePresenter {
        return TenantStudentManagePresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Gives ll_student a white rounded background with a translucent grey shadow; both radii
        // are converted from dp to pixels first.
        ShadowDrawable.setShadowDrawable(
            ll_student,
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(8f),
            Color.parseColor("#2BA3A3A3"),
            ViewUtil.dp2px(10f),
            0,
            0
        )
    }

    override fun initData() {
        // The content stays hidden until dismissLoading runs, so the empty page is not shown while
        // the request is in progress.
        container_view.visibility = View.INVISIBLE
        mPresenter?.studentManage()
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
    }

    // Nothing is filled in unless code and status are both 0; in every other case the counts and
    // the pager stay empty.
    override fun studentManage(responseBean: BaseResponseBean<StudentMangerBean>) {
        when (responseBean.code) {
            0 -> {
                when (responseBean.data.status) {
                    0 -> {
                        tv_formalStudentNum.text = responseBean.data.formalStudentNum.toString()
                        tv_intentionStudentNum.text =
                            responseBean.data.intentionStudentNum.toString()
                        tv_latentStudentNum.text = responseBean.data.latentStudentNum.toString()
                        // The index given to newInstance matches the position of that tab's title
                        // in tagList.
                        fragmentList.add(TenantStudentsManageFragment.newInstance(0))
                        fragmentList.add(TenantStudentsManageFragment.newInstance(1))
                        fragmentList.add(TenantStudentsManageFragment.newInstance(2))
                        //关联adapter
                        viewpagerAdapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
                        viewpager.adapter = viewpagerAdapter
                        //设置预加载页面数量
                        viewpager.offscreenPageLimit = fragmentList.size
                        // The tabs are attached after the adapter is set, so they can read the
                        // three titles from it.
                        tablayout.setViewPager(viewpager)
                    }
                }
            }
        }
    }

    // Reveals the content and hides the spinner whenever loading ends, whatever the response code
    // was.
    override fun dismissLoading() {
        super.dismissLoading()
        container_view.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }
}
