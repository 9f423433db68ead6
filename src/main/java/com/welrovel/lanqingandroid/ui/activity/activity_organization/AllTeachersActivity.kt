/*
 * Shows an organization's teachers in a paged list. initData builds the adapter over an empty list
 * and requests page 1 for the organization id passed as the ORGANIZATION extra. Each load-more
 * swipe increments pageNum and asks the presenter for the next page of pageSize rows. The
 * presenter answers through getTeacherList, which appends rows, shows an empty view or an
 * end-of-list footer, and rolls pageNum back when a later page fails. adapter is lateinit, so
 * initData must run before initListener registers the item click.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_organization

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseDetailRecommendTeachersAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetTeacherForOrganizationContract
import com.welrovel.lanqingandroid.mvp.presenter.organization_presenter.GetTeacherForOrganizationPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import kotlinx.android.synthetic.main.activity_organization_teacher.*

class AllTeachersActivity : BaseMvpActivity<GetTeacherForOrganizationContract.View, GetTeacherForOrganizationPresenter>(), GetTeacherForOrganizationContract.View {
    // Page most recently requested; it starts at 1 and only goes back down when a page after the
    // first fails.
    private var pageNum: Int = 1
    private val pageSize: Int = 10
    private lateinit var adapter: CourseDetailRecommendTeachersAdapter//教师列表适配器

    override fun createPresenter(): GetTeacherForOrganizationPresenter = GetTeacherForOrganizationPresenter()

    override fun getLayoutId(): Int = R.layout.activity_organization_teacher

    override fun initData() {
        Rv.layoutManager = LinearLayoutManager(mActivity)
        val organizationList: MutableList<TeacherViews> = ArrayList()
        adapter = CourseDetailRecommendTeachersAdapter(organizationList)
        Rv.adapter = adapter
        //获取数据
        mPresenter?.getTeacherList(intent.getStringExtra("ORGANIZATION"), pageNum.toString(), pageSize.toString())
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        // pageNum is raised before the request is sent, so the failure branch in getTeacherList
        // has to undo it to keep the next swipe on the same page.
        smartrefresh.setOnLoadMoreListener {
            //加载更多
            pageNum++
            mPresenter?.getTeacherList(intent.getStringExtra("ORGANIZATION"), pageNum.toString(), pageSize.toString())
        }
        // Any child click opens the teacher detail screen with that row's id; the lambda's own
        // adapter parameter shadows the field, hence the qualified reference.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            startActivity(Intent(mActivity, TeacherDetailActivity::class.java).apply {
                putExtra("TEACHER", this@AllTeachersActivity.adapter.data[position].id)
            })
        }
    }

    override fun getTeacherList(responseBean: BaseResponseBean<MutableList<TeacherViews>>) {
        // A response with a non-zero code adds nothing to the list.
        if (responseBean.code == 0) {
            //加载数据正常
            if (pageNum == 1 && responseBean.data.isEmpty()) {
                //第一页没数据，进行异常布局提示
                adapter.setEmptyView(EmptyHelpView.getEmptyTeacherView(mActivity))
            } else {
                //有数据，加载数据
                adapter.addData(responseBean.data)
                if (pageNum != 1) {
                    smartrefresh.finishLoadMore()
                }
                // A short page ends paging: with pageSize 10, a second page of 4 rows gives 4 !=
                // 10, so load more is disabled and the footer is added, while a full page of 10
                // keeps it enabled.
                if (responseBean.data.isEmpty() || responseBean.data.size != pageSize) {
                    //没有数据, 显示到底
                    smartrefresh.finishLoadMoreWithNoMoreData()
                    smartrefresh.setNoMoreData(true)
                    //加载没有更多数据的视图
                    val footerView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.footer_nomore, null, false)
                    footerView.findViewById<TextView>(R.id.tv_content).text = "没有更多讲师啦"
                    adapter.addFooterView(footerView)
                    smartrefresh.setFooterHeight(0f)
                }
            }
        } else if (pageNum != 1) {
            // Undoes the increment from load more so a retry asks for the same page; a failed
            // first page changes nothing.
            pageNum--
            smartrefresh.finishLoadMore(false)
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // INVISIBLE hides the spinner but keeps its layout space.
        spin_kit.visibility = View.INVISIBLE
    }
}
